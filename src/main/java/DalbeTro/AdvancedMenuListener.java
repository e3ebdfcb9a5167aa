package DalbeTro;

public interface AdvancedMenuListener {
    public final static int IconsNo = 2 ;//Default Value;

    public final static int SPACE = 10 ;//Default Value;

    /**
     * Any code in the array counts as this soft key; isRightKey in MainScreen matches every entry
     * of RIGHT_KEY.
     */
    public final static int[] LEFT_KEY =       {-6, -21, -10};

    public final static int[] RIGHT_KEY =      {-7, -22, -11};

    public final static int iconsX=2;

    /**
     * Occurs when the user press over the value of the currently selected icon
     * @param typedKey
     */
    public void ValuesKeyPressed(int typedKey);

    /**
     * Occurs when the user press over the currently selected icon
     * @param typedKey
     */
    public void IconsKeyPressed(int typedKey);
}
