package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * Simple open-addressing hash used to look up tag names.
 * The table holds TagElement entries; *data* is the number of stored entries.
 **/
public class XlsxTagNameHash
{
	public XlsxTagNameHash(){
		m_pHash = null;
		size    = 0;
		data    = 0;
	}
	/**@brief clear data, sets tag buffer to uninit data
	 */
	public void clear() {
		for( int i = 0; i < size; i++ ){
			m_pHash[i] = null;
		}
		data   = 0;
	}
	/**@brief free alloc data and sets data to uninit
	 */
	public void freeAll(){
		if( m_pHash != null ){
			clear();
			m_pHash = null;
			size   = 0;
		}
	}
	public TagElement get( int nIndex ){
		return m_pHash[nIndex];
	}
	/**@brief search tag with name
	 * @return index of tag buffer, if not found return -1
	 */
	public int getIndex( String tag ){
		// Assumes init() has run: with size 0 the modulo throws ArithmeticException. Probing is
		// linear and wraps to slot 0. save() grows the table past half full, so an empty slot ends
		// a miss.
		int startPos = (int) (getKey(tag) % size);
		int i = startPos;
		while   (  m_pHash[i] != null  && ( !m_pHash[i].sameAs(tag) ) )
		{
			i++;
			if ( i >= size ){
				i = 0;
			}
		}
		if( m_pHash[i] == null )
			return -1;
		return i;
	}
	/**@brief compute key value of string data
	 * @param tag compute string
	 * @return key built from the first four characters
	 */
	public long getKey( String tag) {

		long m_lKey = 0;
		long m_lLength = tag.length();

		if ( 0 >= m_lLength ){
			return Hash96BitMix( m_lLength ^ m_lKey, 0, 0 );
		}

		int pos1 = 0;
		int pos2 = 0;

		// Packs at most the first four characters, each shifted 8 bits; e.g. "ab" gives ((0x61 <<
		// 8) | 0x62) << 8 = 0x616200. Tags sharing those four characters collide, and characters
		// above 0xFF overlap their neighbours.
		while ( pos1 < 4 && pos2 < m_lLength ){
			m_lKey = (m_lKey |(int)tag.charAt(pos2))<<8;
			pos1++;
			pos2++;
		}

		return m_lKey;
	}
	/**@brief init empty hash tags
	 */
	public void init( ){	
	    // Must be called before save() or getIndex(); the table starts at 200 slots.
	    size     = 200;
		m_pHash = new TagElement[size];
		clear();
	}
	/**@brief    reinit hash tag, and copy all tag
	 * @param newSize new size of hash
	 */
	public void reinitTable( int newSize )
	{
		TagElement[] oldArray = m_pHash;
		m_pHash = new TagElement[newSize];
		int oldSize = size;
		size  = newSize;
		for( int i = 0; i < size; i++ ){
			m_pHash[i] = null;
		}
		data = 0;
		// Entries are re-placed by key into the larger table, and save() counts data up again.
		for (int i = 0; i < oldSize; i++ ){
			if( oldArray[i] != null ){
				save( oldArray[i] );
			}
		}
	}

    public TagElement save( TagElement tag ) {
		// Doubles the table once more than half the slots are used, so probing always finds an
		// empty slot.
		int pos = data;
		if ( pos > size / 2 )
		{
			reinitTable( 2 * size );
		}
		int startPos =(int) ( getKey(tag.name) % size );
		int i = startPos;
		while ( m_pHash[i] != null )
		{
			// An entry with the same name is returned instead of being stored twice.
			if( tag.sameAs( m_pHash[i].name) == true ){
				return m_pHash[i];
			}
			i++;
			if ( i >= size )
				i = 0;
		}
		m_pHash[i] = tag;
		data++;
		return tag;
	}
    public TagElement save( String tag ) {
		int pos = data;
		if ( pos > size / 2 )
		{
			reinitTable( 2 * size );
		}
		int startPos =(int) ( getKey(tag) % size );
		int i = startPos;
		while ( m_pHash[i] != null )
		{
			if( m_pHash[i].sameAs(tag) == true ){
				return m_pHash[i];
			}
			i++;
			if ( i >= size )
				i = 0;
		}
		m_pHash[i] = new TagElement(tag);
		data++;
		return m_pHash[i];
	}
    public long Hash96BitMix(long val1, long val2, long val3){
		// mix the three values together
		long a = (val1 - val2 - val3) ^ (val3 >> 13);
		long c = (val3 - a - val2) ^ (val2 >> 13);
		long b = (val2 - c - a) ^ (a << 16);
		long result = (b >> 15) ^ (c - ((a - b - c) ^ (c >> 3)) - b);
		if (result<0) result = -result;
		return result;
	}
    public TagElement m_pHash[];
    public int data;
    public int size;
}
