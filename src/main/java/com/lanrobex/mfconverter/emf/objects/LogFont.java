package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class LogFont implements DrawableObject, ReadableObject{
	public float height;// specifying the height of the font in logical units. 
					// This value specifies the height of the character cell and not its width 
	public int width;		// specifying the average width of characters in the font, in logical units.
	public int escapement;	// specifying the angle between the escapement vector and the x-axis of the device, in tenths of degrees.
					// The escapement vector is directed from the first character of a string 
					// to the next character in the string it marks the direction of the escapement of characters.
	public int orientation; // in tenths of degrees, between each character's baseline and the x-axis of the device.
	public int weight;
	public boolean italic;
	public boolean underline;
	public boolean strikeout;
	public int charSet;
	public int outPrecision;
	public int clipPrecision;
	public int quality;
	public int pitchAndFamily;
	public String faceFamily;
	public TextPaint fontPaint;
	
	public LogFont(float height, int width, int escapement, int orientation, int weight, boolean italic, boolean underline, boolean strikeout, int charSet, int outPrecision, int clipPrecision, int quality, int pitchAndFamily, String faceFamily){
		this.height = height;
		this.width = width;
		this.escapement = escapement;
		this.orientation = orientation;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.strikeout = strikeout;
		this.charSet = charSet;
		this.outPrecision = outPrecision;
		this.clipPrecision = clipPrecision;
		this.quality = quality;
		this.pitchAndFamily = pitchAndFamily;
		this.faceFamily = faceFamily;
	}
	
	public LogFont(){
		height = new TextPaint().getTextSize();
		width = 0;
		escapement = 0;
		orientation = 0;
		weight = 400;
		italic = false;
		underline = false;
		strikeout = false;
		charSet = 0;
		outPrecision = 0;
		clipPrecision = 0;
		quality = 0;
		pitchAndFamily = 0;
		faceFamily = null;
	}

	public void createFontPaint(PlaybackDevice device) {
		if(fontPaint == null){
			fontPaint = new TextPaint();
			if (italic) {
				fontPaint.setTextSkewX(-0.25F);
			}
			if(underline){
				fontPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
			}
			if(strikeout){
				fontPaint.setFlags(fontPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			
			
			
			int face = Typeface.NORMAL;
			if(weight > 450){
				face = Typeface.BOLD;
			}
			fontPaint.setTypeface(Typeface.create(faceFamily, face));
	        float scaledText = Math.abs(height * 72 * 2 / device.getUserData().getDeviceDPI());
			fontPaint.setTextSize(scaledText);
		}
	}
	
	@Override
	public void draw(PlaybackDevice device) {
		createFontPaint(device);
		
		device.setTextRotation((float)orientation / 10);
		device.setTextEscapement((float)escapement / 10);
		device.setTextPaint(fontPaint);
	}

	@Override
	public void read(InputStreamWrapper is, int len) throws IOException {
		height = is.readLong_();
		width = is.readLong_();
		escapement = is.readLong_();
		orientation = is.readLong_();
		weight = is.readLong_();
		
		italic = is.readBool();
		underline = is.readBool();
		strikeout = is.readBool();
		charSet = is.readByte();
		outPrecision = is.readByte();
		clipPrecision = is.readByte();
		quality = is.readByte();
		pitchAndFamily = is.readByte();
		faceFamily = is.readWChar(32).trim();
	}
	
	@Override
	public String toString(){
		return "LogFont " +
				"\n height " + height + 
				"\n width " + width + 
				"\n escapement " + escapement +
				"\n orientation " + orientation +
				"\n weight " + weight +
				"\n italic " + italic +
				"\n underline " + underline +
				"\n strikeout " + strikeout +
				"\n charSet " + charSet +
				"\n outPrecision " + outPrecision +
				"\n clipPrecision " + clipPrecision +
				"\n quality " + quality +
				"\n pitchAndFamily " + pitchAndFamily +
				"\n faceFamily " + faceFamily;
	}
}
