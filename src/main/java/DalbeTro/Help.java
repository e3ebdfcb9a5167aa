/*
 * Shows the help topics as a right-aligned list with a centred header title, and opens a form with
 * the chosen topic's text. The list rows and SunnaMIDlet.helpVector share one index order, so the
 * selected index picks the matching Item. Each title and content string goes through
 * Windows1256.resolve on its bytes before display. The right key on the form returns to this list,
 * and the right key on the list returns to parent.mainWnd.
 */
package DalbeTro;

import MeltaNia.GForm;
import MeltaNia.GList;
import MeltaNia.GListener;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Help extends GList implements  GListener{
    SunnaMIDlet parent;
    String title;
    HelpForm form;
    
    public Help(SunnaMIDlet parent) throws Exception {
        super(parent.BG,parent.Selection,parent.aboutForm.header,parent.itemsWnd.getFooter());
        setGListener(this);
        this.parent=parent;
        // Rows are appended in helpVector order, so row i always refers to helpVector element i.
        for(int i =0;i<SunnaMIDlet.helpVector.size();i++)
        {
            append(Windows1256.resolve(((Item)SunnaMIDlet.helpVector.elementAt(i)).title.getBytes()));
        }
        rightAllign=true;
        title="تعليمات";
        title=ArabicUtils.ArabicString(title);
        title=ArabicUtils.reverseString(title);
        // Both arguments are this list: one is the owner whose parent gives the Display, the other
        // is the screen to go back to.
        form=new HelpForm (this,this);
    }
    protected void paint(Graphics g)
    {
        super.paint(g);
        g.setColor(0x00ffffff);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        if (title != null)
            g.drawString(title,(getWidth())/2,getHeader().getHeight()/2-g.getFont().getHeight()/2, Graphics.TOP | Graphics.HCENTER);
    }
    public void GFKeyPressed(int key) {
        if(isLeftKey(key)||key==FIRE)
        {
            form.show(((Item)SunnaMIDlet.helpVector.elementAt(getSelectedIndex())).content,((Item)SunnaMIDlet.helpVector.elementAt(getSelectedIndex())).title);
        }
        else if(isRightKey(key))
        {
            // Clears the selection and marks the main menu as not shown before switching back, so
            // the list opens in a fresh state next time.
            this.resetSelectedIndex();
            parent.mainWnd.menuShown=false;
            Display.getDisplay(parent).setCurrent(parent.mainWnd);
 
        }
    }
    static class HelpForm extends GForm implements GListener
    {
        Help list;
        String Title;
        private final Help owner;
        public HelpForm(Help sectionsList, Help list) throws Exception {
        super (sectionsList.parent.BG,sectionsList.parent.Header,sectionsList.parent.aboutForm.footer,null,null);
        owner=sectionsList;
        setGListener(this);
        this.list=list;
        rightAllign=true;
        }
        void show(String in,String Title)
        {
            // Removes the previous topic's text first; without this, each new topic would be added
            // after the old one.
            this.removeString();
            this.append(Windows1256.resolve(in.getBytes()),null);
            this.Title=Windows1256.resolve(Title.getBytes());
            Display.getDisplay(owner.parent).setCurrent(this);
        }
        protected void paint(Graphics g)
        {
            super.paint(g);
            // Undoes the scroll translation that super.paint leaves, so the title is drawn in the
            // fixed header at the top of the screen.
            g.translate(g.getTranslateX()*-1,g.getTranslateY()*-1);
            g.setColor(0x00ffffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            if (Title != null)
            {
                String shownTitle=ArabicUtils.ArabicString(Title);
                // Reversal is skipped when ArabicUtils.containsDiac is set after shaping.
                if(!ArabicUtils.containsDiac) shownTitle=ArabicUtils.reverseString(shownTitle);
                g.drawString(shownTitle,(getWidth())/2,getHeader().getHeight()/2-g.getFont().getHeight()/2, Graphics.TOP | Graphics.HCENTER);
            }
        }
        public void GFKeyPressed(int key) {
         if(isRightKey(key))
            Display.getDisplay(owner.parent).setCurrent(list);
            
        }
    }
}
