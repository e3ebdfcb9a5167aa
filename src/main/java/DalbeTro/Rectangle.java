package DalbeTro;

/**
 * Axis-aligned box given by its top-left corner and size, used for hit tests.
 */
public class Rectangle {
    public int X,Y,WIDTH,HEIGHT;
    
    public void setBounds(int X, int Y, int WIDTH, int HEIGHT)
    {
        this.X=X;
        this.Y=Y;
        this.WIDTH=WIDTH;
        this.HEIGHT=HEIGHT;
    }
    
    public boolean contains(int X,int Y)
    {
        // Both edges are inclusive, so X=0 and WIDTH=10 accept x from 0 to 10, which is eleven
        // columns.
        if(X>=this.X&&X<=this.X+this.WIDTH &&Y>=this.Y&&Y<=this.Y+this.HEIGHT)
            return true;
        else
            return false;
    }
    
}
