/*
 * Shows the text of numbered data files in a form and steps to the next file on each FIRE key,
 * stopping after file 7. Each file is read whole from the resources, converted by
 * Windows1256.resolve and appended right-aligned; paint fills a white background and draws the
 * text in black with the small font.
 */
package DalbeTro;

import MeltaNia.GForm;
import MeltaNia.GListener;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class trialScreen extends GForm implements GListener {
 
	DataInputStream dis;
	public trialScreen () throws Exception
	{
		  setGListener(this);	
		  
		 // fileNumber's initializer has already run, so the first file is SunnanIDX01.dat. The
		 // buffer is sized by available() and filled with one read.
		 dis = new DataInputStream(getClass().getResourceAsStream("/Res/Data/SunnanIDX0"+fileNumber+".dat"));
		 byte[] inData = new byte[dis.available()];
		 dis.read(inData);
		 
		 String text = Windows1256.resolve(inData);
		
		 append(text,null);
		 rightAllign = true;
		 dis.close();
	}	
		
		protected void paint (Graphics g)
		{
			g.setFont(getsmallFont());
			g.setColor(0xFFFFFF);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(0x000000);
			DrawImageTXT( g);
		}
		
		public void GFKeyPressed (int key)
		{
			if (key==FIRE)
				try{ nextFile(); }catch (IOException ex){ex.printStackTrace();}
		}
		
	int fileNumber = 1;
	private void nextFile () throws IOException
	{
		// Stops at 7, so FIRE after SunnanIDX07.dat does nothing.
		if(fileNumber >= 7)
			return;
			
		  fileNumber++;
		 // Elapsed times after converting and after appending are printed.
		 long time = System.currentTimeMillis();
		 dis = new DataInputStream(getClass().getResourceAsStream("/Res/Data/SunnanIDX0"+fileNumber+".dat"));
		 byte[] inData = new byte[dis.available()];
		 dis.read(inData);
		 
		 String text = Windows1256.resolve(inData);
		 System.out.println(System.currentTimeMillis() - time);
		 // The previous text is removed first, so only one file is shown at a time.
		 removeString();
		 
		 append(text,null);
		 System.out.println(System.currentTimeMillis() - time);
		 rightAllign = true;
		 repaint();
		 dis.close();		
	}
}
