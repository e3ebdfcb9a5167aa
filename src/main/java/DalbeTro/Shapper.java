/*
 * Converts Arabic text in logical order into Unicode presentation-form glyphs, choosing each glyph
 * from the letter's joining context. A table indexed by code point minus AR_SHP_START holds each
 * character's join type and its isolated, final, initial and medial forms, and needs_shaping
 * guards every lookup into it. ShapeString walks the string once, tracks whether the previous
 * glyph joins forward, and folds Lam plus an Alef variant into one ligature entry.
 * ShapeStringDiacs is a second pass over a shaped string and its unshaped source. It swaps a mark
 * for its medial glyph when the letter before it was written in a joining form.
 */
package DalbeTro;

class Shapper {

	/**
	 * First code point covered by unicodeShapes; a character's table index is its value minus
	 * this, so 1569 maps to entry 0 and 1576 to entry 7.
	 */
	short AR_SHP_START = 1569;
	/**
	 * Upper bound, inclusive, of the letter block tested by arabic_letters, which is table entry
	 * 41.
	 */
	short AR_SHP_END1 = 1610;// 1569 + 41 -1 + 1;
	short AR_SHP_END = 1648;


	/**
	 * The table's letter glyphs, 65152 to 65276, lie inside the first of these two ranges.
	 */
	int AR_GLYPH_START1 = 0xFE70;// 65136;
	int AR_GLYPH_END1 = 0xFEFF; //65279;
	int AR_GLYPH_START2 = 0xFB50;
	int AR_GLYPH_END2 = 0xFDFF;

	/**
	 * Inclusive bounds tested by is_Neutral, so 127 itself counts as neutral.
	 */
	int EN_NEUTRAL_START =  37;
	int EN_NEUTRAL_END =    127;

	int EN_NUMERIC_START =  42;
	int EN_NUMERIC_END =    57;

	/**
	 * Inclusive bounds of the unshaped marks accepted by is_Diac; 1611 to 1621 are table entries
	 * 42 to 52, so all eleven have shapes in unicodeShapes.
	 */
	int AR_DIAC_START =     1611;

	int AR_DIAC_END =       1621;


	/**
	 * Shaped-mark ranges also accepted by is_Diac; they lie above the table's range, so
	 * ShapeStringDiacs copies them unchanged.
	 */
	int AR_DIAC_SHP_START1 =     65136;
	int AR_DIAC_SHP_END1 =     65151;

	int AR_DIAC_SHP_START2 =     64606;
	int AR_DIAC_SHP_END2 =     64611;


	/**
	 * RIGHT letters join only to the letter before them and so take just isolated or final forms.
	 * A letter before them may still join to them.
	 */
	byte JTYPE_RIGHT =  1;

	/**
	 * DUAL letters can join on both sides, which is the only type that can take initial or medial
	 * form in ShapeString.
	 */
	byte JTYPE_DUAL =   3;

	/**
	 * NON entries take isolated or final form and refuse a join from the letter before them, since
	 * only RIGHT and DUAL accept one.
	 */
	byte JTYPE_NON =    0;

	/**
	 * NARAB entries carry all-zero shapes; in the middle of a string ShapeString copies them
	 * unchanged.
	 */
	byte JTYPE_NARAB =        4;

	/**
	 * DIAC entries are marks: ShapeString copies them unchanged mid-string, and ShapeStringDiacs
	 * may replace them with their medial glyph.
	 */
	byte JTYPE_DIAC=          11;


	/*
	 * Arabic letters map
	 */
    class  ArabicShapes{
        /**
         * Unshaped code point; equals AR_SHP_START plus the entry's index in unicodeShapes.
         */
        char code;
        /**
         * One of the JTYPE_ constants; decides which of the forms below ShapeString may choose.
         */
        byte joinType;
        char standalone;
        char isolated;
        char _final;
        char initial;
        char medial;
        
        public ArabicShapes(char co, byte jo, char st,  char is,  char _f , char in , char me){
            this.code = co;  this.joinType = jo;  this.standalone = st;  this.isolated = is;  this._final = _f;  this.initial = in;  this.medial = me;
        }      
        
    }
   
        /**
         * Indexed by code point minus AR_SHP_START, so order matters: entry k must describe code
         * point AR_SHP_START + k, and the length (57) sets the upper bound of needs_shaping.
         * Entries 53 to 56 are the Lam-Alef ligatures that ShapeString substitutes as code points
         * 1622 to 1625.
         */
        ArabicShapes[] unicodeShapes =
        {
            new ArabicShapes((char)(AR_SHP_START + 0  ), JTYPE_NON,
                        (char) 65152, (char) 65152, (char) 65152, (char) 65152, (char) 65152),//0

            new ArabicShapes((char)(AR_SHP_START + 1), JTYPE_RIGHT,     (char) 65153, (char) 65153, (char) 65154, (char) 65153, (char) 65154),//1
            new ArabicShapes((char)(AR_SHP_START + 2), JTYPE_RIGHT,     (char) 65155, (char) 65155, (char) 65156, (char) 65155, (char) 65156),//2
            new ArabicShapes((char)(AR_SHP_START + 3), JTYPE_RIGHT,     (char) 65157, (char) 65157, (char) 65158, (char) 65157, (char) 65158),
            new ArabicShapes((char)(AR_SHP_START + 4), JTYPE_RIGHT,     (char) 65159, (char) 65159, (char) 65160, (char) 65159, (char) 65160),//4
            new ArabicShapes((char)(AR_SHP_START + 5), JTYPE_DUAL,      (char) 65161, (char) 65161, (char) 65162, (char) 65163, (char) 65164),//5
            new ArabicShapes((char)(AR_SHP_START + 6), JTYPE_RIGHT,     (char) 65165, (char) 65165, (char) 65166, (char) 65165, (char) 65166),//6
            new ArabicShapes((char)(AR_SHP_START + 7), JTYPE_DUAL,      (char) 65167, (char) 65167, (char) 65168, (char) 65169, (char) 65170),//7
            new ArabicShapes((char)(AR_SHP_START + 8), JTYPE_RIGHT,     (char) 65171, (char) 65171, (char) 65172, (char) 65171, (char) 65172),//8
            new ArabicShapes((char)(AR_SHP_START + 9), JTYPE_DUAL,      (char) 65173, (char) 65173, (char) 65174, (char) 65175, (char) 65176),//9
            new ArabicShapes((char)(AR_SHP_START + 10), JTYPE_DUAL,     (char) 65177, (char) 65177, (char) 65178, (char) 65179, (char) 65180),//10
            new ArabicShapes((char)(AR_SHP_START + 11), JTYPE_DUAL,     (char) 65181, (char) 65181, (char) 65182, (char) 65183, (char) 65184),//11
            new ArabicShapes((char)(AR_SHP_START + 12), JTYPE_DUAL,     (char) 65185, (char) 65185, (char) 65186, (char) 65187, (char) 65188),//12
            new ArabicShapes((char)(AR_SHP_START + 13), JTYPE_DUAL,     (char) 65189, (char) 65189, (char) 65190, (char) 65191, (char) 65192),//13
            new ArabicShapes((char)(AR_SHP_START + 14), JTYPE_RIGHT,    (char) 65193, (char) 65193, (char) 65194, (char) 65193, (char) 65194),//14
            new ArabicShapes((char)(AR_SHP_START + 15), JTYPE_RIGHT,    (char) 65195, (char) 65195, (char) 65196, (char) 65195, (char) 65196),//15
            new ArabicShapes((char)(AR_SHP_START + 16), JTYPE_RIGHT,    (char) 65197, (char) 65197, (char) 65198, (char) 65197, (char) 65198),//16
            new ArabicShapes((char)(AR_SHP_START + 17), JTYPE_RIGHT,    (char) 65199, (char) 65199, (char) 65200, (char) 65199, (char) 65200),//17
            new ArabicShapes((char)(AR_SHP_START + 18), JTYPE_DUAL,     (char) 65201, (char) 65201, (char) 65202, (char) 65203, (char) 65204),//18
            new ArabicShapes((char)(AR_SHP_START + 19), JTYPE_DUAL,     (char) 65205, (char) 65205, (char) 65206, (char) 65207, (char) 65208),//19
            new ArabicShapes((char)(AR_SHP_START + 20), JTYPE_DUAL,     (char) 65209, (char) 65209, (char) 65210, (char) 65211, (char) 65212),//20
            new ArabicShapes((char)(AR_SHP_START + 21), JTYPE_DUAL,     (char) 65213, (char) 65213, (char) 65214, (char) 65215, (char) 65216),//21
            new ArabicShapes((char)(AR_SHP_START + 22), JTYPE_DUAL,     (char) 65217, (char) 65217, (char) 65218, (char) 65219, (char) 65220),//22
            new ArabicShapes((char)(AR_SHP_START + 23), JTYPE_DUAL,     (char) 65221, (char) 65221, (char) 65222, (char) 65223, (char) 65224),//23
            new ArabicShapes((char)(AR_SHP_START + 24), JTYPE_DUAL,     (char) 65225, (char) 65225, (char) 65226, (char) 65227, (char) 65228),//24
            new ArabicShapes((char)(AR_SHP_START + 25), JTYPE_DUAL,     (char) 65229, (char) 65229, (char) 65230, (char) 65231, (char) 65232),//25
            new ArabicShapes((char)(AR_SHP_START + 26), JTYPE_NARAB,    (char) 0, (char) 0, (char) 0, (char) 0, (char) 0),//26
            new ArabicShapes((char)(AR_SHP_START + 27), JTYPE_NARAB,    (char) 0, (char) 0, (char) 0, (char) 0, (char) 0),//27
            new ArabicShapes((char)(AR_SHP_START + 28), JTYPE_NARAB,    (char) 0, (char) 0, (char) 0, (char) 0, (char) 0),//28
            new ArabicShapes((char)(AR_SHP_START + 29), JTYPE_NARAB,    (char) 0, (char) 0, (char) 0, (char) 0, (char) 0),//29
            new ArabicShapes((char)(AR_SHP_START + 30), JTYPE_NARAB,    (char) 0, (char) 0, (char) 0, (char) 0, (char) 0),//30

            new ArabicShapes((char)(AR_SHP_START + 31), JTYPE_DUAL,     (char) 1600, (char) 1600, (char) 1600, (char) 1600, (char) 1600),//31
            new ArabicShapes((char)(AR_SHP_START + 32), JTYPE_DUAL,     (char) 65233, (char) 65233, (char) 65234, (char) 65235, (char) 65236),//32
            new ArabicShapes((char)(AR_SHP_START + 33), JTYPE_DUAL,     (char) 65237, (char) 65237, (char) 65238, (char) 65239, (char) 65240),//33
            new ArabicShapes((char)(AR_SHP_START + 34), JTYPE_DUAL,     (char) 65241, (char) 65241, (char) 65242, (char) 65243, (char) 65244),//34
            new ArabicShapes((char)(AR_SHP_START + 35), JTYPE_DUAL,     (char) 65245, (char) 65245, (char) 65246, (char) 65247, (char) 65248),//35
            new ArabicShapes((char)(AR_SHP_START + 36), JTYPE_DUAL,     (char) 65249, (char) 65249, (char) 65250, (char) 65251, (char) 65252),//36
            new ArabicShapes((char)(AR_SHP_START + 37), JTYPE_DUAL,     (char) 65253, (char) 65253, (char) 65254, (char) 65255, (char) 65256),//37
            new ArabicShapes((char)(AR_SHP_START + 38), JTYPE_DUAL,     (char) 65259, (char) 65257, (char) 65258, (char) 65259, (char) 65260),//38
            new ArabicShapes((char)(AR_SHP_START + 39), JTYPE_RIGHT,    (char) 65261, (char) 65261, (char) 65262, (char) 65261, (char) 65262),//39
            new ArabicShapes((char)(AR_SHP_START + 40), JTYPE_RIGHT,    (char) 65263, (char) 65263, (char) 65264, (char) 65263, (char) 65264),//40
            new ArabicShapes((char)(AR_SHP_START + 41), JTYPE_DUAL,     (char) 65265, (char) 65265, (char) 65266, (char) 65267, (char) 65268),//41

            //Arabic DIACS
            /////////////////
            new ArabicShapes((char)(AR_SHP_START + 42), JTYPE_DIAC,
                        (char) 0xFE70, (char) 0xFE70, (char) 0xFE70, (char) 0xFE70, (char) 0xFE71),//42
            new ArabicShapes((char)(AR_SHP_START + 43), JTYPE_DIAC,
                        (char) 0xFE72, (char) 0xFE72, (char) 0xFE72, (char) 0xFE72, (char) 0xFE72),//43
            new ArabicShapes((char)(AR_SHP_START + 44), JTYPE_DIAC,
                        (char) 0xFE74, (char) 0xFE74, (char) 0xFE74, (char) 0xFE74, (char) 0xFE74),//44
            new ArabicShapes((char)(AR_SHP_START + 45), JTYPE_DIAC,
                        (char) 0xFE76, (char) 0xFE76, (char) 0xFE76, (char) 0xFE76, (char) 0xFE77),//45
            new ArabicShapes((char)(AR_SHP_START + 46), JTYPE_DIAC,
                        (char) 0xFE78, (char) 0xFE78, (char) 0xFE78, (char) 0xFE78, (char) 0xFE79),//46
            new ArabicShapes((char)(AR_SHP_START + 47), JTYPE_DIAC,
                        (char) 0xFE7A, (char) 0xFE7A, (char) 0xFE7A, (char) 0xFE7A, (char) 0xFE7B),//47
            new ArabicShapes((char)(AR_SHP_START + 48), JTYPE_DIAC,
                        (char) 0xFE7C, (char) 0xFE7C, (char) 0xFE7C, (char) 0xFE7C, (char) 0xFE7D),//48
            new ArabicShapes((char)(AR_SHP_START + 49), JTYPE_DIAC,
                        (char) 0xFE7E, (char) 0xFE7E, (char) 0xFE7E, (char) 0xFE7E, (char) 0xFE7F),//49
            new ArabicShapes((char)(AR_SHP_START + 50), JTYPE_DIAC,
                        (char) 0x0653, (char) 0x0653, (char) 0x0653, (char) 0x0653, (char) 0x0653),//50

            new ArabicShapes((char)(AR_SHP_START + 51), JTYPE_DIAC,
                        (char) 0x0654, (char) 0x0654, (char) 0x0654, (char) 0x0654, (char) 0x0654),//51

            new ArabicShapes((char)(AR_SHP_START + 52), JTYPE_DIAC,
                        (char) 0x0655, (char) 0x0655, (char) 0x0655, (char) 0x0655, (char) 0x0655),//52

            //LA
            new ArabicShapes((char)(AR_SHP_START + 53), JTYPE_RIGHT,    (char) 65275, (char) 65275, (char) 65276, (char) 65275, (char) 65276),//53
        	// LA with Hamza above, LA with Hamza below, LA with Madda
        	new ArabicShapes((char)(AR_SHP_START + 54), JTYPE_RIGHT,    (char) 0xFEF7, (char) 0xFEF7, (char) 0xFEF8, (char) 0xFEF7, (char) 0xFEF8),
        	new ArabicShapes((char)(AR_SHP_START + 55), JTYPE_RIGHT,    (char) 0xFEF9, (char) 0xFEF9, (char) 0xFEFA, (char) 0xFEF9, (char) 0xFEF9),
        	new ArabicShapes((char)(AR_SHP_START + 56), JTYPE_RIGHT,    (char) 0xFEF5, (char) 0xFEF5, (char) 0xFEF6, (char) 0xFEF5, (char) 0xFEF6)
        };


///////////////////////////////////////////////	
	boolean needs_shaping(char ch) {
	// Covers 1569 through 1625; true means unicodeShapes[ch - AR_SHP_START] is a valid index.
	if( ch >= AR_SHP_START  &&  ch < AR_SHP_START + unicodeShapes.length ){
	return true;
	}
	return false;
	}
	
	/**
	 * Letters only, entries 0 to 41; marks and the ligature entries fall outside.
	 */
	boolean arabic_letters(char ch) {
		if (ch >= AR_SHP_START  &&  ch <= AR_SHP_END1 )
		{
		return true;
		}
		return false;
	}
		
	
	/**
	 * On any match this sets the shared ArabicUtils.containsDiac flag as a side effect. This
	 * method only ever sets it to true.
	 */
	public boolean is_Diac(char ch)
	{
		//check for Normal diacs
		if( (ch >= AR_DIAC_START &&  ch <= AR_DIAC_END) 
		|| (ch >= AR_DIAC_SHP_START2  &&  ch <= AR_DIAC_SHP_END2  )
		|| ( ch >= AR_DIAC_SHP_START1  &&  ch <= AR_DIAC_SHP_END1 ) )
		{
			ArabicUtils.containsDiac = true;
			return true;
		}
		return false;
	}
	

	boolean is_Neutral(char ch) {
	if( ch >= EN_NEUTRAL_START &&  ch <= EN_NEUTRAL_END)
	{
	return true;
	}
	return false;
	}


	/**
	 * Writes one glyph per input char, except that Lam followed by an Alef variant collapses into
	 * one ligature, so the output can be shorter. pIsJoined records whether the glyph just written
	 * joins forward; it chooses final over isolated and medial over initial. Example with three
	 * 1576 chars (entry 7): initial 65169, medial 65170, final 65168.
	 */
	public String ShapeString(String InStr)
	{
	String OutStr = "";
	boolean pIsJoined = false;
	char p = 0;
	char n = 0;
	int j;
	int nChars = InStr.length( );
	
	// Empty input is returned as is.
	if (nChars < 1)
		{
		return InStr;
	}
	// If has only one char.
	if (nChars == 1)
		{
		// A lone character has no neighbours, so a shaped one takes its isolated form; for
		// example, 1576 becomes 65167.
		char c = InStr.charAt( 0 );
		if (!needs_shaping( c  ) )
			{
				OutStr += c;
			}
		else
			{
			ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
			OutStr += cSh.isolated;
		}
		return OutStr;
	}

	// The first character
	j = 0; 
	// The first char is handled separately because it has no previous glyph; reading index 1 is in
	// range because nChars is at least 2 here.
	char c = InStr.charAt( j );
	n = InStr.charAt( j + 1 );
	//letter Lam need to be spcialy handled
	if(c == 1604 ){
		// Lam followed by one of four Alef variants becomes ligature code point 1622 to 1625,
		// which are table entries 53 to 56; if no case matches, c stays 1604.
		switch(n){
			//Alef with Madda
			case(1570): 
				c = (char)1625;
                break;
			//Hamza under Alef
			case(1573):
				c = (char)1624;
                break;
			//Alef
			case(1575):
				c = (char)1622;
                break;
			//Alef with Hamza above
			case(1571):
				c = (char)1623;
		}
		if(c != 1604){
			// Skips the Alef that the ligature now covers. If that Alef ended the string, the
			// ligature stands alone: input 1604, 1575 returns just entry 53's isolated glyph
			// 65275.
			j++;
			if (j >= nChars-1  )
				{
					if (!needs_shaping( c  ) ) 
					{
						OutStr += c;
					}
					else
					{
						ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
						OutStr += cSh.isolated;
					}
				return OutStr;
				}
			// The lookahead moves past the Alef, so the ligature's join decision sees the char
			// that really follows it.
			n = InStr.charAt( (j +1) );
		}
	}
	// j now points at the first unhandled char, where the loop starts.
	j++;
	if (!needs_shaping( c  ) )
		{
		OutStr += c;
	}
	else if (!needs_shaping( n  ) )
		{
		// The next char is outside the table, so the current letter cannot join forward.
		ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
		if ( pIsJoined )
			{
			OutStr += cSh._final;
		}
		else
			{
			OutStr += cSh.isolated;
		}
		pIsJoined = false;
		}
	else
		{// next one needs shaping
		ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
		ArabicShapes nSh = unicodeShapes[ n- AR_SHP_START ];
		// Only DUAL entries may join forward; every other join type takes its isolated form here.
		if (cSh.joinType != JTYPE_DUAL) 
			{ // can not joint
			OutStr += cSh.isolated; 
		}
		else
			{ // current is dual-sided
		// The next letter must accept a join from the letter before it, and only RIGHT and DUAL
		// do; a following mark, NON or NARAB entry forces the isolated form.
		if (nSh.joinType == JTYPE_RIGHT || nSh.joinType == JTYPE_DUAL) 
			{ // can joint
			OutStr += cSh.initial; 
			pIsJoined = true;	// current has been joined with next letter.
			}
		else
			{ // next can not joint
				OutStr += cSh.isolated; 
			}
		}
		}
	/*
	* The following characters (except the last)
	*/
	for ( ; j<(nChars-1); j++ )
		{
		// Each pass picks the glyph for position j from the previous join state and the lookahead
		// at j+1.
		c = InStr.charAt( j );		//  load current char
		n = InStr.charAt( (j +1) );		//  load next char
		//letter Lam need to be spcialy handled
		if(c == 1604 ){
			switch(n){
				//Alef with Madda
				case(1570): 
					c = (char)1625;
					break;
				//Hamza under Alef
				case(1573):
					c = (char)1624;
					break;
				//Alef
				case(1575):
					c = (char)1622;
					break;
				//Alef with Hamza above
				case(1571):
					c = (char)1623;
			}
			if(c != 1604){
				// This skip, together with the loop's own j++, moves past both chars of the pair.
				// If the Alef ended the string, the ligature is written as final or isolated and
				// the method returns early, bypassing the last-character block. Example: 1576,
				// 1604, 1575 gives initial 65169, then final 65276.
				j++;
				if (j >= nChars-1  )
					{
						if (!needs_shaping( c  ) ) 
						{
							OutStr += c;
						}
						else
						{
							ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
							OutStr += pIsJoined ? cSh._final : cSh.isolated;
						}
					return OutStr;
					}
				n = InStr.charAt( (j +1) );
			}
		}
		if (!needs_shaping( c  ) )
			{
			OutStr += c;
			// A char outside the table breaks the chain, so the next letter starts unjoined.
			pIsJoined = false;
		}
		else
			{ // current one needs shaping
			ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
			// These cannot join forward: RIGHT and NON by type, and DUAL when the next char is
			// outside the table. They close any chain with the final form. Example 1576, 1575,
			// 1576: the Alef (entry 6, RIGHT) after an initial Beh becomes final 65166, and the
			// last Beh starts fresh as isolated 65167.
			if (cSh.joinType == JTYPE_RIGHT ||  (cSh.joinType == JTYPE_DUAL  &&  !needs_shaping(n)) || cSh.joinType == JTYPE_NON) 
				{ // can not joint
				if ( pIsJoined )
                                {
					OutStr += cSh._final;
                                }
				else
                                {
					OutStr += cSh.isolated;
                                }
				pIsJoined = false;
			}
			else{
			if (cSh.joinType == JTYPE_DUAL)
				{ // current is dual-sided
					// Reaching here means DUAL with a next char inside the table, so this index is
					// in range.
					ArabicShapes nSh = unicodeShapes[ n- AR_SHP_START ];
					// A following mark, NON or NARAB entry refuses the join, so the current letter
					// ends its chain.
					if ( nSh.joinType == JTYPE_RIGHT || nSh.joinType == JTYPE_DUAL)
						{ // can joint
							if ( pIsJoined )
								{
                                    OutStr += cSh.medial;
                                }
							else
                                {
                                    OutStr += cSh.initial;
                                }
							pIsJoined = true;	// current has been joined with next letter.
					}
					else
					{
						if ( pIsJoined )
                        {
                            OutStr += cSh._final;
                        }
						else
                        {
                            OutStr += cSh.isolated;
                        }
						pIsJoined = false;
					}
				}
				else
				{ // a mark or a letter with no shapes: kept as it is
					OutStr += c;
					// Resetting here means a letter after a mark starts a new chain. The letter
					// before the mark also ended its chain, because a DIAC lookahead refuses
					// joins.
					pIsJoined = false;
				}
			}
			}
	}//for
	//The last character
	c = InStr.charAt( j );
	n = 0;
	// The last char has no lookahead; after the loop j is nChars-1, and a shaped char is final if
	// the previous glyph joined forward, otherwise isolated.
	if (!needs_shaping( c  )){
		OutStr += c;
		pIsJoined = false;
	}
	else{ // current one needs shaping
	ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
	if ( pIsJoined ){
			OutStr += cSh._final;
        }
	else{
			OutStr += cSh.isolated; // no previous and next need treatment
        }
	pIsJoined = false;
	}
return OutStr;
}

	
/**
* Search for letter + diac, then shape the string if needed
*/
public String ShapeStringDiacs(String InStr, String OrgnString)
	{
	// InStr must be the same length as OrgnString, with position i in each holding the same
	// character. OutStr grows by exactly one char per iteration, so OutStr.charAt(i-1) is the
	// glyph just written for the previous position.
	String OutStr = "";
	char p = 0;
	char n = 0;
        boolean pIsJoined = false;
	int nChars = InStr.length( );
	// Zero or one char is returned unchanged; a single char has no previous letter to check.
	if (nChars <=  1){
		return InStr;
	}
	for (int i=0; i<nChars; i++ )
	{
		char c = InStr.charAt( i );

        // is_Diac also sets ArabicUtils.containsDiac whenever it matches.
        if( is_Diac(c) == false )
		{
			OutStr += c;
		}// if it is not Diac 
		else
		{
			///// check if it needs after shaping //////
			if( needs_shaping( c  ) )
			{

				// Only the unshaped marks 1611 to 1621 (entries 42 to 52) reach here; shaped marks
				// fall outside the table and were copied above.
				ArabicShapes cSh = unicodeShapes[ c- AR_SHP_START ];
				// A mark at position 0 has no previous letter and is copied.
				if ( cSh.joinType == JTYPE_DIAC && i != 0)
				{
					// 1) check if has prev shaped character 
					//   if prev was not shaped then no need to shape the diac
					p = OrgnString.charAt((i-1));//load prev char/

					
					// The previous source char decides; if it is outside the table it has no
					// joining forms to compare against.
					if( ! needs_shaping( p  ) )
					{
						OutStr += c;
					}
					else // prev needs shaping & has diac
					{
						ArabicShapes pSh = null;
						// Comparing the glyph already written with the previous letter's medial
						// and initial forms tells whether that letter joins forward. Example:
						// source 1576, 1611 with InStr holding 65169 at position 0; 65169 is entry
						// 7's initial, so the mark is written as entry 42's medial 0xFE71.
						n = OutStr.charAt((i-1));
						//load prev char Shape/
						pSh = unicodeShapes[ p- AR_SHP_START ];
						if( (n == pSh.medial ||
								n == pSh.initial) &&
								(pSh.joinType == JTYPE_DUAL ||
								pSh.joinType == JTYPE_DIAC ))
						{
							OutStr += cSh.medial;
						}
						else{
							OutStr += c;
						}
					}//else needs Shsping
				}
				else{
					OutStr += c;
					}
			}// needs shaping can has Diac
			else
			{
				OutStr += c;
			}
		}//is Diac??
	} ///for
	return OutStr;
}


		///////////////////////////////////////////////	
	}
