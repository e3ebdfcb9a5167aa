/*
 * Pairs a help or category entry's body text with its title.
 */
package DalbeTro;

public class Item {
    String content;
    String title;
    public Item(String Content,String Title)
    {
        content=Content;
        title=Title;
    }
}
