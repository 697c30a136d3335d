/*
 * Outer wrapper for the search reply: Gson maps the object under the result key onto
 * SearchBulletinResult.
 */
package com.drarezo.bulletin.bean;

import com.google.gson.annotations.SerializedName;

public class SearchBulletinListInfo {

    @SerializedName("result")
    public SearchBulletinResult result;


    public SearchBulletinResult getResult() {
        return result;
    }

    public void setResult(SearchBulletinResult result) {
        this.result = result;
    }
}
