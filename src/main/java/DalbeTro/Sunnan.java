/*
 * Shows a home screen of eight category icons on a full-screen canvas and lets the user move a
 * selection over them by keys or touch. A pop-up menu's entries switch the display to the items,
 * help or about screens held by the parent MIDlet. The constructor loads the images and sizes one
 * grid cell. paint lays the icons out in three columns and, on its first run only, records each
 * icon's bounds for pointer hit tests. keyPressed is the central dispatcher: the pointer handlers
 * turn taps on the soft-key strip and on selected entries into calls to it, and the static
 * selectedItem is what the items screen receives.
 */
package DalbeTro;

import MeltaNia.GListener;
import MeltaNia.GSubMenu;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public class Sunnan extends Canvas
{
	/**
	 * Static reference set by the constructor; paint takes the background from it, and the key
	 * handlers switch among its screens or call destroyApp on it.
	 */
	public static SunnaMIDlet parent;
    String dataFileNamePrefix = "SunnanData";
	
	/**
	 * Icon images in grid order; an index into this Vector is the value kept in selectedItem.
	 * mainImagesLocations holds one Rectangle per icon at the same index.
	 */
	Vector mainImages = new Vector();
	Vector mainImagesLocations = new Vector();
	
	/**
	 * Size of one grid cell: a third of the screen width by a third of the height left between
	 * header and footer.
	 */
	int iconHsize,iconVsize;
	
	Image Header,Footer;
	Image sel;
	/**
	 * True until the first paint finishes; only that paint writes the hit rectangles, so pointer
	 * hit tests keep the layout of the first frame.
	 */
	boolean firstPaint = true;
	
	/**
	 * Index of the highlighted icon, passed to showItems when an icon is opened.
	 */
	public static int selectedItem = 0;
	/**
	 * Cursor position in the grid: rows 0 and 1 use columns 0 to 2, row 2 only columns 0 and 1.
	 * Key navigation keeps it in step with selectedItem, e.g. row 1, column 2 is item 5.
	 */
	int curRow = 0, curCol = 0;
	final int MAX_ROWS= 2,MAX_COLS=2;
	
	/**
	 * While true, paint overlays the menu, and the arrow, fire and soft keys act on the menu
	 * instead of the grid.
	 */
	boolean menuShown;
	GSubMenu menu;
	public static Image img_mode;
	public Sunnan (SunnaMIDlet parent)
	{
		try
		{
			setFullScreenMode(true);
			Sunnan.parent = parent;
			
			
			// Each path gets SunnaMIDlet.Layout appended before .png, so the same names resolve to
			// layout-specific files.
			mainImages.addElement( Image.createImage("/Res/nom"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/wodo2&sala"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/syam"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/safar"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/ta3am"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/zekr&do3a2"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/sunnan"+SunnaMIDlet.Layout+".png") );
			mainImages.addElement( Image.createImage("/Res/lebas"+SunnaMIDlet.Layout+".png") );

			Footer = Image.createImage("/Res/footer-menu+exit"+SunnaMIDlet.Layout+".png");
			
			Header = Image.createImage("/Res/header-al-sunna"+SunnaMIDlet.Layout+".png");
			
			//selection icon.
			sel = Image.createImage("/Res/icon-selection"+SunnaMIDlet.Layout+".png");
			
			// The three commands are added in this order, giving the indices 0 view, 1 help and 2
			// about that keyPressed switches on under FIRE.
			menu = new GSubMenu(Image.createImage("/Res/Menu/menu"+SunnaMIDlet.Layout+".png"),
								Image.createImage("/Res/Menu/menu-selection"+SunnaMIDlet.Layout+".png"),
								Image.createImage("/Res/Menu/footer-select+back"+SunnaMIDlet.Layout+".png"));
			
			menu.addCommand(Image.createImage("/Res/Menu/view"+SunnaMIDlet.Layout+".png"));
			menu.addCommand(Image.createImage("/Res/Menu/help"+SunnaMIDlet.Layout+".png"));
			menu.addCommand(Image.createImage("/Res/Menu/about"+SunnaMIDlet.Layout+".png"));
			
			// One empty Rectangle per icon; paint fills them in place on its first run.
			for (int i = 0; i < mainImages.size(); i++)	
			  mainImagesLocations.addElement( new Rectangle() );
		
				init();
		}
		catch (IOException ex){ex.printStackTrace();}
		// Computed after loading because it subtracts the header and footer heights. Example: a
		// 240x320 screen with 40-pixel header and footer gives cells of 80 by (320-80)/3 = 80.
		iconHsize = getWidth() / 3;
		iconVsize = (getHeight() - (Header.getHeight() + Footer.getHeight()) ) / 3;
	
	}
	/**
	 * Loads the image shown for an unsupported screen size; a failure is only printed and leaves
	 * img_mode null, which drawNotSupported handles.
	 */
	private void init () {
		try {
		img_mode = Image.createImage("/Res/mode");
		} catch (Exception ex){ex.printStackTrace();}
	}
	
	/**
	 * Port and land are just true and false; mode holds one of them, and true means the grid is
	 * drawn.
	 */
	boolean Port = true,land = false; 
	boolean mode = Port;
	/**
	 * Widths 640 and 800 at height 480 count as unsupported, every other size restores the grid.
	 * The cell sizes are not recomputed here.
	 */
	protected void sizeChanged(int w, int h)
	{
		
		if((w==640 || w==800) && h==480)
		mode = land;
		else
		mode = Port;
 	}
	/**
	 * Draws background, header and footer, then each icon in its cell with the selection image
	 * over the highlighted one, and the menu last so it covers the grid.
	 */
	protected void paint(Graphics g)
	{
		if(mode) {
		g.drawImage(parent.BG,0,0,Graphics.LEFT|Graphics.TOP);
		g.drawImage(Header,0,0, Graphics.LEFT|Graphics.TOP);
		g.drawImage(Footer, 0, getHeight(), Graphics.LEFT|Graphics.BOTTOM);
		
		int startX = 0;
		int startY = Header.getHeight();
		
		// startX steps across three cells and wraps after the third, so items 0-2 fill row 0, 3-5
		// row 1 and the last two row 2.
		for (int i = 0; i < mainImages.size();i++)
		{
			// the last two icons form a centered bottom row
			if(i>=mainImages.size()-2)
			{
				// Anchored at startX + width/2 - iconHsize/2: on a 240-wide screen (iconHsize 80)
				// item 6 is centered at x 80 and item 7 at 160. The y offset centers the image in
				// its row band.
				g.drawImage((Image)mainImages.elementAt(i),startX+getWidth()/2-iconHsize/2,startY+(iconVsize/2-((Image)mainImages.elementAt(i)).getHeight()/2), Graphics.TOP|Graphics.HCENTER);
				if(selectedItem == i)
					g.drawImage(sel,startX+getWidth()/2-iconHsize/2,startY+(iconVsize/2-((Image)mainImages.elementAt(i)).getHeight()/2), Graphics.TOP|Graphics.HCENTER);
				if(firstPaint)
				{
				Rectangle r = (Rectangle)mainImagesLocations.elementAt(i);
					// The stored bottom-row rectangle starts at startX + width/2 - iconHsize, with
					// the image's own width and height.
					r.setBounds(startX+getWidth()/2-iconHsize,
							startY+(iconVsize/2-((Image)mainImages.elementAt(i)).getHeight()/2),
							((Image)mainImages.elementAt(i)).getWidth(),
							((Image)mainImages.elementAt(i)).getHeight());
							mainImagesLocations.setElementAt(r, i);
				}
			}
		
			else
			{
				// Top rows are centered in their cell at startX + iconHsize/2, e.g. x 40, 120 and
				// 200 on a 240-wide screen.
				g.drawImage((Image)mainImages.elementAt(i),startX+iconHsize/2,startY+(iconVsize/2-((Image)mainImages.elementAt(i)).getHeight()/2), Graphics.TOP|Graphics.HCENTER);
				if(selectedItem == i)
					g.drawImage(sel,startX+iconHsize/2,startY+(iconVsize/2-((Image)mainImages.elementAt(i)).getHeight()/2), Graphics.TOP|Graphics.HCENTER);
				if(firstPaint)
				{
				Rectangle r = (Rectangle)mainImagesLocations.elementAt(i);
					// Left edge is the cell center minus half the image width, so the rectangle
					// covers the drawn icon.
					r.setBounds(startX+iconHsize/2-((Image)mainImages.elementAt(i)).getWidth()/2,
							startY+(iconVsize/2-((Image)mainImages.elementAt(i)).getHeight()/2),
							((Image)mainImages.elementAt(i)).getWidth(),
							((Image)mainImages.elementAt(i)).getHeight());
							mainImagesLocations.setElementAt(r, i);
				}
			}
			
			// startX reaches iconHsize*2 at the third column, so the next icon starts a new row
			// iconVsize lower.
			if(startX >= iconHsize*2)
				{
					startX = 0;
					startY += iconVsize;
				}
				else startX += iconHsize;

		}
		
		if(menuShown)
			menu.paint(g,getWidth(),getHeight());
		
		firstPaint = false;
		System.out.println(selectedItem);
		}else{
		drawNotSupported(g);
		}
	}
	/**
	 * Draws img_mode centered, or, when it failed to load, a black box over the middle half of the
	 * screen with white text at its center.
	 */
	private void drawNotSupported (Graphics g) {
		// falls back to a drawn box when the mode image is missing
		if(img_mode != null) {
		g.drawImage(img_mode,getWidth()/2,getHeight()/2,Graphics.HCENTER | Graphics.VCENTER);
		} else {
		g.setColor(0x00000);
		g.fillRect(getWidth()/4,getHeight()/4,getWidth()/2,getHeight()/2);
		g.setColor(0xFFFFFF);
		g.drawString("Not Supported Mode",getWidth()/2,getHeight()/2,Graphics.BASELINE | Graphics.HCENTER);	
		}
	}
//--------------------------------------------------
    protected void keyPressed(int keyCode)
	{
		// soft keys keep their raw code unless they also map to a game action
		if(!(isLeftKey(keyCode) || isRightKey(keyCode)) || getGameAction(keyCode) != 0)
			keyCode = getGameAction(keyCode);
			
		 // Left soft opens the menu; when it is already open it re-enters keyPressed with the code
		 // for FIRE, which the remap turns back into FIRE, running the chosen menu entry.
		 if(isLeftKey(keyCode))
		{
			if(menuShown)
			{
				keyPressed(getKeyCode(FIRE));
				return;
			}
			else{
			menuShown = true;
			repaint();
			return;
			}
		}
		// Right soft closes an open menu; with the menu closed it asks the parent MIDlet to
		// destroy itself.
		if(isRightKey(keyCode))
		{
			if(menuShown)
			  {menuShown = false;repaint();return;}
			  else
			  {
			    try{parent.destroyApp(true);}catch(MIDletStateChangeException ex){ex.printStackTrace();}
			    return;
			  }
			
		}
		      
		        // Up and down go to the menu while it is shown, left and right are then ignored;
		        // otherwise curRow, curCol and selectedItem change together.
		        switch(keyCode)
		        {
		        	case UP:
		        		if(menuShown)
		        		{menu.keyPressed(keyCode);repaint();return;}
		        		// Up subtracts 3, one full row: from row 2, item 6 goes to 3 and item 7 to
		        		// 4.
		        		if(curRow>0)
		        		{
		        			curRow--;
		        			if(curRow==2)
		        				selectedItem -= 2;
		        			else
		        			selectedItem -= 3;
		        		}
		        	break;
					case LEFT:
						if(menuShown)
		        		return;
						if(curCol>0)
						{
							 curCol--;
							selectedItem--;
						}
					break;
					case DOWN:
						if(menuShown)
		        		{menu.keyPressed(keyCode);repaint();return;}
						// Down adds 3 within the first two rows. In row 2 the index is overwritten
						// because that row holds only the last two icons: columns 0 and 1 give
						// item 6, column 2 gives item 7. This also runs when already in row 2, so
						// down on item 7 moves to item 6.
						if(curRow<MAX_ROWS)
						{
							curRow++;
							selectedItem+=3;
						}
						if(curRow==2 && curCol <= 1)
						{
							curCol=0;
							selectedItem = mainImages.size() -2;
						}else if(curRow==2 && curCol >1)
						{
						curCol=1;
						selectedItem = mainImages.size() -1;
						}
						
					break;
					case RIGHT:
						if(menuShown)
		        		return;
						// Right stops at column 2 in the top rows and at column 1 in row 2.
						if(curCol<MAX_COLS && curRow <2)
						{
							 curCol++;
							selectedItem++;
						}else if(curRow == 2 && curCol<1)
						{
							curCol++;
							selectedItem++;
						}
					break;
					case FIRE:
						
						// With the menu open, index 0 opens the items for the highlighted icon, 1
						// the help screen and 2 the about form, each returning without repainting.
						// Any other index, and FIRE with the menu closed, falls through to opening
						// the items.
						if(menuShown)
						{
							int selection = menu.getSelectedIndex();
							switch(selection)
							{
								case 0:
									parent.itemsWnd.showItems(selectedItem);
									Display.getDisplay(parent).setCurrent(parent.itemsWnd);
								return;
								case 1:
									Display.getDisplay(parent).setCurrent(parent.help);
								return;
								case 2:
									Display.getDisplay(parent).setCurrent(parent.aboutForm);
								return;
							}
						}
							parent.itemsWnd.showItems(selectedItem);
							Display.getDisplay(parent).setCurrent(parent.itemsWnd);
						break;
		        }
		        
		        repaint();
	}
	protected void pointerPressed (int x, int y)
	{
		// The bottom strip is the last Header-height pixels; its right quarter acts like the right
		// soft key and its left quarter like the left soft key.
		if(y>=getHeight()-Header.getHeight() && x >= getWidth()-getWidth()/4)
		{
			if(menuShown)
			  {menuShown = false;repaint();return;}
			  else
			  {
			    try{parent.destroyApp(true);}catch(MIDletStateChangeException ex){ex.printStackTrace();}
			    return;
			  }
		}else if(y>=getHeight()-Header.getHeight() && x <= getWidth()/4)
		{
			if(menuShown)
			{
				keyPressed(getKeyCode(FIRE));
				return;
			}
			else{
			menuShown = true;
			repaint();
			return;
			}
		
		}
		//icon selection
		else if (y<getHeight()-Footer.getHeight() && y>Header.getHeight() && !menuShown) {
			// A press between header and footer only selects: an icon while the menu is closed, an
			// entry while it is open.
			for(int i=0;i<mainImagesLocations.size();i++)
				if(((Rectangle)mainImagesLocations.elementAt(i)).contains(x,y))
					{selectedItem = i;break;}
		} else if (y<getHeight()-Footer.getHeight() && y>Header.getHeight() && menuShown) {
			for(int i=0;i<menu.MenuScreenLocations.size(); i++)
						if(((Rectangle)menu.MenuScreenLocations.elementAt(i)).contains(x,y))
							{menu.setSelectedIndex(i);break;}
		}
		repaint();
	}
	protected void pointerReleased (int x,int y)
	{
		// Since the press already selected the entry under the finger, pressing and releasing on
		// the same icon opens it through FIRE; releasing on another icon only moves the selection.
		if (y<getHeight()-Footer.getHeight() && y>Header.getHeight() && !menuShown) {
		
					for(int i=0;i<mainImagesLocations.size();i++)
						if(((Rectangle)mainImagesLocations.elementAt(i)).contains(x,y))
							{if(selectedItem == i)
							    {
									keyPressed(getKeyCode(FIRE));
									return;
							    }
							else
							{	
								selectedItem = i;break;
							}
							}
		}
		
		else if (y<getHeight()-Footer.getHeight() && y>Header.getHeight() && menuShown) {
		
					// Same rule for menu entries, tested against the menu's MenuScreenLocations
					// rectangles.
					for(int i=0;i<menu.MenuScreenLocations.size();i++)
						if(((Rectangle)menu.MenuScreenLocations.elementAt(i)).contains(x,y))
							{if(menu.getSelectedIndex() == i)
							    {
									keyPressed(getKeyCode(FIRE));
							 		break;
							    }
							else
							{	
								menu.setSelectedIndex(i);break;
							}
							}
		}
		
		repaint();
		
	}
	protected void pointerDragged(int x,int y)
	{
		// Dragging only moves the menu selection, and only while the pointer is over one of its
		// entries.
		if (menuShown)
					for(int i=0;i<menu.MenuScreenLocations.size();i++)
					 if(((Rectangle)menu.MenuScreenLocations.elementAt(i)).contains(x,y))
					    {
					    	menu.setSelectedIndex(i);
					    	 repaint();return;}
	}
//--------------------------------------------------
	boolean isRightKey(int key)
	{
		// Linear search of GListener.RIGHT_KEY; isLeftKey does the same with LEFT_KEY.
		for(int i=0;i<GListener.RIGHT_KEY.length;i++)
			  if(key == GListener.RIGHT_KEY[i])
			    return true;
		return false;
	}
	boolean isLeftKey(int key)
	{
		for(int i=0;i<GListener.LEFT_KEY.length;i++)
			 if(key == GListener.LEFT_KEY[i])
			  return true;
		return false;
	}
}
