package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * Base of a PLC: a list of character positions with a cursor over them.
 */
public class PLCTableBase
{
    /**
     * Holds the character positions of the properties
     */
    public IntArrayList characterCoordinates;

    /**
     * For quick access of the properties and positions, we keeps this internal
     * index.
     */
    public int currentIndex = 0;

    /**
     * Add another property to the dataset.
     * @param cp the character position of the property.
     */
    public void add( int cp )
    {
        characterCoordinates.add(cp);
    }

    /**
     * Get the character position for the specified property index.
     * @param index the property index to get the cp for.
     */
    public int getCP(int index){
        return characterCoordinates.get(index);
    }

    /**
     * Get the index of the current property
     * @return The index of the current property
     */
    public int getCurrentIndex()
    {
        return currentIndex - 1;
    }

    /**
     * Get the last character position in this PLC
     */
    public int getLastCP()
    {
        return characterCoordinates.get(characterCoordinates.size()-1);
    }

    /**
     * gets the size of the structure that this table deals with.
     */
    public int getDataSize()
    {
        return 0;
    }

    /**
     * Get the length of the data.
     */
    public int getLength()
    {
        return characterCoordinates.size() - 1;
    }

    /**
     * Indicates if the current property is at the specified position.
     * @param cp the position to test against
     * @return <code>true</code> if the current property is at the specified
     * position; <code>false</code> otherwise
     */
    public boolean isAtPosition(int cp)
    {
    	if(characterCoordinates.get( currentIndex -  1 ) == cp){
    		return true;
    	}
    	return false;
    }

    /**
     * Iterate through the positions of the properties search for the
     * current position.
     */
    public void moveTo( int cp )
    {
        while(currentIndex < characterCoordinates.size() - 1 &&
                characterCoordinates.get( currentIndex ) <= cp){
            currentIndex ++;
        }
    }

    /**
     *  이 PLC안에서 pass in된 cp를 만나는 모든 Properties중, 처음으로 만나는 position.
     *  많거으면 cp보다 큰 position을 가르키게 됨.
     */
    public void moveToFirst( int cp )
    {
        while(currentIndex < characterCoordinates.size() - 1 &&
                characterCoordinates.get( currentIndex ) <= cp){

            currentIndex ++;

            // stop at the first data starting at this cp.
            if(characterCoordinates.get( currentIndex ) == cp){
                break;
            }
        }
    }

    /**
     * Sets the initial position. This is the position in which to base the
     * seach from.
     * @param cp the position to start the search from.
     */
    public void setInitialPosition(int cp)
    {
        currentIndex = 1;
        int size = characterCoordinates.size();
        while( currentIndex < size &&
                characterCoordinates.get(currentIndex) <= cp )
        {
            currentIndex++;
        }
    }


    public int write( OLEOutputStream2 oleStream ) throws IOException
    {
        for(int i = 0;i<characterCoordinates.size();i++){
            oleStream.putInt(characterCoordinates.get(i));
        }
        return characterCoordinates.size()*4;
    }

    public PLCTableBase(OLEStream ole, int cbPLCF) throws IOException {

        int size = getDataSize();
        int nEntries = (cbPLCF - 4) / (size + 4);

        characterCoordinates = new IntArrayList(nEntries + 1);

        // reading the character coordinates
        for (int x = 0; x < nEntries + 1; x++)
        {
            characterCoordinates.add(ole.getInt());
        }

    }

    /**
     * Default constructor. You must provide the character coordinates yourself.
     */
    public PLCTableBase()
    {
        characterCoordinates = new IntArrayList();
    }

}
