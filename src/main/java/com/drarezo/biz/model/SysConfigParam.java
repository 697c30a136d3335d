/*
 * Describes one parameter of a configuration entry: its name, value, ordering number seq and a
 * list of per-language entries, each holding name/value units. Three nested levels are Parcelable:
 * SysConfigParam writes its five strings and seq, then its Lang list; each Lang writes its lang
 * string, then its Unit list; each Unit writes two strings. Every reader mirrors its writer's
 * order exactly, so a field added at one level must be added to both sides at that level.
 * Instances compare by seq, so a list of parameters can be sorted into sequence order.
 */
package com.drarezo.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SysConfigParam implements Parcelable, Comparable<SysConfigParam> {
    public String configId;
    public String entryName;
    public String id;
    public List<Lang> langs;
    public String paramName;
    public String paramValue;
    /**
     * Sort key used by compareTo; a lower seq orders earlier.
     */
    public int seq;

    public SysConfigParam() {
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Lang> getLangs() {
        return langs;
    }

    public void setLangs(List<Lang> langs) {
        this.langs = langs;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.configId);
        dest.writeString(this.entryName);
        dest.writeString(this.id);
        dest.writeString(this.paramName);
        dest.writeString(this.paramValue);
        dest.writeInt(this.seq);
        // The langs list goes last, after seq; each element is written by Lang.writeToParcel,
        // which recurses into its units.
        dest.writeTypedList(this.langs);
    }

    public SysConfigParam(Parcel in) {
        this.configId = in.readString();
        this.entryName = in.readString();
        this.id = in.readString();
        this.paramName = in.readString();
        this.paramValue = in.readString();
        this.seq = in.readInt();
        // Read last to match the writer; Lang.CREATOR rebuilds each Lang, and each Lang rebuilds
        // its units through Unit.CREATOR.
        this.langs = in.createTypedArrayList(Lang.CREATOR);
    }

    public static final Creator<SysConfigParam> CREATOR = new Creator<SysConfigParam>() {
        @Override
        public SysConfigParam createFromParcel(Parcel source) {
            return new SysConfigParam(source);
        }

        @Override
        public SysConfigParam[] newArray(int size) {
            return new SysConfigParam[size];
        }
    };

    /**
     * Pairs a lang string with a list of name/value units, parcelled as the string followed by the
     * typed unit list.
     */
    public static class Lang implements Parcelable {
        public String lang;

        public List<Unit> units;

        public Lang() {
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public List<Unit> getUnits() {
            return units;
        }

        public void setUnits(List<Unit> units) {
            this.units = units;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lang);
            // A null units list round-trips as null, since createTypedArrayList returns null for
            // the marker writeTypedList writes.
            dest.writeTypedList(this.units);
        }

        public Lang(Parcel in) {
            this.lang = in.readString();
            this.units = in.createTypedArrayList(Unit.CREATOR);
        }

        public static final Creator<Lang> CREATOR = new Creator<Lang>() {
            @Override
            public Lang createFromParcel(Parcel source) {
                return new Lang(source);
            }

            @Override
            public Lang[] newArray(int size) {
                return new Lang[size];
            }
        };

        /**
         * Leaf of the parcel tree: a name and a value, written and read in that order with no
         * nested lists.
         */
        public static class Unit implements Parcelable {
            public String name;
            public String value;

            public Unit() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.value);
            }

            public Unit(Parcel in) {
                this.name = in.readString();
                this.value = in.readString();
            }

            public static final Creator<Unit> CREATOR = new Creator<Unit>() {
                @Override
                public Unit createFromParcel(Parcel source) {
                    return new Unit(source);
                }

                @Override
                public Unit[] newArray(int size) {
                    return new Unit[size];
                }
            };
        }

    }

    /**
     * Orders by seq ascending by subtraction: seq 3 against seq 5 gives -2, so 3 sorts first.
     * Equal seqs give 0, so a stable sort such as Collections.sort keeps their incoming order.
     */
    @Override
    public int compareTo(SysConfigParam o) {
        return this.seq - o.seq;
    }
}
