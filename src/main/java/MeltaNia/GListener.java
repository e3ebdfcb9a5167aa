package MeltaNia;

import DalbeTro.AdvancedMenuListener;

/**
 * Gets the keys of a GForm or GList screen, after they are converted to game actions (soft keys keep their code).
 */
public interface GListener {
  /**
   * The same arrays as AdvancedMenuListener's, so both menus agree on soft keys.
   */
  public final static int[] LEFT_KEY = AdvancedMenuListener.LEFT_KEY;

  public final static int[] RIGHT_KEY = AdvancedMenuListener.RIGHT_KEY;

  public void GFKeyPressed(int key);
}
