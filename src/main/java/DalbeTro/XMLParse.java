/*
 * Reads kXML pull-parser events from an XML stream and turns them into Vectors of Item objects.
 * parseHelp returns a flat list, each Item pairing a Content text with the last Title seen before
 * it. parse walks Document, Categories and each Categorie, collecting Items into the current
 * Categorie and storing it in categories only once it has items. The current category and the
 * result Vector are instance fields, so parse results build up across calls on the same object.
 */
package DalbeTro;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml.Xml;
import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

public class XMLParse {

   /**
    * Items added to the current category; the Items loop runs while it is at most the count
    * attribute, and it is reset only when a filled category is stored.
    */
   private int itemsParsed = 0;
    
   InputStreamReader reader;
   XmlParser parser;

   // Parsed Values
   int ItemsCount = 0;
   int ItemID = -1;
   
   Vector categories = new Vector(); // parsed data
   /**
    * Category being filled; replaced with a new one each time a filled category is stored.
    */
   Categorie c = new Categorie(); // single
   
   public Vector parseHelp(InputStream in)throws IOException{
	   Vector v = new Vector();
	   
	   reader = new InputStreamReader(in);
	   parser = new XmlParser(reader);
	   ParseEvent pe = null;
	   
	   pe = parser.read();
	   parser.skip();
	   pe = parser.read(Xml.START_TAG, null, "Document");
	   
	   boolean trucking = true;
	   String name = null; String Title = "",content = "";
	   // Loops until the Document end tag. Each Content yields one Item with the most recent
	   // Title, so several Contents after one Title share it and a Title with no Content adds
	   // nothing.
	   while(trucking){
		   pe = parser.read();
			if (pe.getType() == Xml.START_TAG) {
			 name = pe.getName();	
			 if(name.equals("Title")){
				 pe = parser.read();
				 Title = pe.getText().trim();
			 }else
			 if(name.equals("Content")){
				pe = parser.read();
				content = pe.getText().trim();
			
				v.addElement(new Item(content,Title));
			 }
			}
		 	if(pe.getType() == Xml.END_TAG && pe.getName().equals("Document")) trucking = false;
	   }
	
	
	return v;
   }
	
	public Vector parse(InputStream in) throws IOException // in xml
	{
	     
			reader = new InputStreamReader(in);
			parser = new XmlParser(reader);
			ParseEvent pe = null;
			int fieldCount =0;
			
			pe = parser.read();
			parser.skip();
			
			pe = parser.read(Xml.START_TAG, null, "Document");
			parser.skip();
			pe = parser.read(Xml.START_TAG, null, "Categories");
			parser.skip();
			
			String name = null;
			String content = null;
			String title = null;
			boolean trucking = true;
			boolean first = true;
			while(trucking){
				pe = parser.read();
													//detecting item here		
				if (pe.getType() == Xml.START_TAG) {
					name = pe.getName();								
						
					// A new Categorie stores the previous one only if it has items; an empty one
					// is reused and gets the new title.
					if(name.equals("Categorie")){/* the only packed thing we need */
						
							/* entering new categorie */
						    if(c.hasItems()){
						    categories.addElement(c);
						    c = new Categorie();
						    itemsParsed=0;	
						   }
						    
						parser.skip();
						pe = parser.read(Xml.START_TAG, null, "Title");
						pe = parser.read();
						c.setTitle(pe.getText().trim());
						pe = parser.read();
						
						pe = parser.read();
						pe = parser.read(Xml.START_TAG, null, "Items");
						// The count attribute is parsed as an int and bounds the item loop below.
						ItemsCount = Integer.parseInt(pe.getValue("count"));
						while(itemsParsed<=ItemsCount)
						{
							 	pe = parser.read();
								if (pe.getType() == Xml.START_TAG) {
									name = pe.getName();
									if(name.equals("Item"))
									{
										 
											// Reads up to the Item's end tag, taking the text
											// event after each Content or Title start tag. content
											// and title are not reset between items, so an Item
											// lacking one keeps the previous Item's value; only
											// null becomes an empty string.
											while(!(pe.getType() == Xml.END_TAG && pe.getName().equals(name))){
												 pe = parser.read();
												 if(pe.getType() == Xml.START_TAG && pe.getName().equals("Content")){
																pe = parser.read();
															content = pe.getText();

												 }
												 if(pe.getType() == Xml.START_TAG && pe.getName().equals("Title")){
																pe = parser.read();
															title = pe.getText();

												 }
												
											}
											if(content == null) content = "";
											if(title == null) title = "";
									    itemParsed(content.trim(),title.trim());
									    
									} 
									else 
									  while(!(pe.getType() == Xml.END_TAG && pe.getName().equals(name))){ 
										pe = parser.read();
									}
								}
								if(pe.getType() == Xml.END_TAG && pe.getName().equals("Document")) trucking = false;
						}
							
						   
						}
										   
					}
			
			if(pe.getType() == Xml.END_TAG && pe.getName().equals("Document")) trucking = false;
			}//end while
			// The last category is stored here, since no later Categorie start tag stores it.
			if(c.hasItems())
			   categories.addElement(c);

	        in.close();
	        return categories ;//succ.
			   }
	
	/**
	 * Adds to the current category and counts the item for the Items loop.
	 */
	private void itemParsed(String content,String title) {
		c.addItem(new Item(content,title));
	    itemsParsed++;
	}

}
