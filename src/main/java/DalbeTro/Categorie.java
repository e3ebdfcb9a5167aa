/*
 * Holds one titled category as an ordered, growable list of Item objects stored in a Vector; items
 * are addressed by zero-based index.
 */
package DalbeTro;

import java.util.Vector;

public class Categorie {
    private Vector Items=new Vector();
    private String Title;
    boolean hasItems()
    {
        return (Items.size()>0);
    }
    String getTitle()
    {
        return Title;
    }
    void setTitle(String Title)
    {
        this.Title=Title;
    }
    void addItem(Item Item)
    {
        Items.addElement(Item);
    }
    void setItem(Item Item,int Index)
    {
        Items.setElementAt(Item,Index);
    }
    Item getItem(int Index)
    {
        return (Item)Items.elementAt(Index);
    }
    /**
     * Returns the last valid index rather than the count: three items give 2, and an empty
     * category gives -1.
     */
    int numberOfItems()
    {
        return Items.size()-1;
    }

}
