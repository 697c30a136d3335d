/*
 * Collects property files and file pairs for an upload, along with an enabled flag; enable() sets
 * the flag and returns the same object so calls can be chained. The getters return the live lists,
 * not copies.
 */
package app.log.upload;

import java.util.ArrayList;
import java.util.List;

public final class UploadRequest{
	public boolean enabled = false;
	public java.util.ArrayList<PropertyFile> files = new ArrayList<PropertyFile>();
	public java.util.ArrayList<FilePair> keptEntries = new ArrayList<FilePair>();
	public java.util.ArrayList<FilePair> entries = new ArrayList<FilePair>();
	
	public final List<PropertyFile> getFiles() {
		return files;
	}
	
	public final void addFile(PropertyFile propertyFile) {
		this.files.add(propertyFile);
	}


	public final List<FilePair> getEntries() {
		return entries;
	}
	
	public final boolean isEnabled() {
		return this.enabled;
	}
	
	public final UploadRequest enable() {
		this.enabled = true;
		return this;
	}
}
