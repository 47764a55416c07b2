package app.words;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.settings.GameConfig;
import app.settings.PrefsHelper;

import com.selvavex.wordfinderpuzzle.R;

import java.text.Collator;
import java.util.Locale;

public class Word implements Parcelable, Comparable {

    //variable declaration
    public String text;
    public int row;
    public int column;
    public Direction direction;
    public Context context;
    public int index;

    /**
     * Parametrized Constructor
     * @param text to set text value
     * @param row to set row value
     * @param column to set column value
     * @param direction to set direction value
     * @param context to set Context value
     */
    public Word(String text, int row, int column, Direction direction,Context context) {
        this.text = text;
        this.row = row;
        this.column = column;
        this.direction = direction;
        this.context=context;
    }

    /**
     * Compares this object with the specified object for order
     * @param o the object to be compared.
     * @return negative integer, zero, or a positive integer accordingly
     */
    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for any non-Word argument.
        Word w2 = (Word) o;

        Locale locale;
        // Any failure reading the language preference, such as a null context, falls back to
        // English.
        try {
            // get language selected
            String langSetPref = PrefsHelper.getString(context,
                    context.getResources().getString(R.string.pref_key_language), GameConfig.defaultLanguage);
            // parse local
            locale = new Locale(langSetPref);
        } catch (Exception e) {
            locale = Locale.ENGLISH;
        }

        Collator localeAwareCompare = Collator.getInstance(locale);
        // Both texts are lower-cased in the chosen locale before collation, so case never affects
        // the order.
        return localeAwareCompare.compare(text.toLowerCase(locale), w2.text.toLowerCase(locale));
    }

    /**
     * The Default Equals Method
     * @param obj object whose equality is to be checked
     * @return boolean value to check whether it is equal o not
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Word other = (Word) obj;

        // A word equals its reverse, e.g. "STAR" and "RATS", since both cover the same grid
        // letters.
        String reverseText = new StringBuilder(other.text).reverse().toString();

        if (this.text.equals(reverseText)) {
            return true;
        }

        // Unless substrings are allowed, any containment either way, also reversed, counts as
        // equal, e.g. "CAT" equals "CATS". A word restored from a parcel has no context to read
        // the preference with, and takes its default.
        if (context == null || !PrefsHelper.getBoolean(context,
                context.getResources().getString(R.string.pref_allow_substring), false)) {
            if (this.text.indexOf(other.text) > -1) {
                return true;
            }

            if ((other.text.indexOf(this.text)) > -1) {
                return true;
            }

            if ((this.text.indexOf(reverseText)) > -1) {
                return true;
            }

            reverseText = new StringBuilder(this.text).reverse().toString();
            if ((other.text.indexOf(reverseText)) > -1) {
                return true;
            }

        }

        // Otherwise equality needs the same text, start cell and direction.
        if (column != other.column)
            return false;
        if (direction != other.direction)
            return false;
        if (row != other.row)
            return false;
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        return true;

    }

    /**
     * method to describe content value
     * @return 0 value
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * method to write to parcel object
     * @param dest destination writing to
     * @param flags to flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(row);
        dest.writeInt(column);
        dest.writeString(direction.name());
        dest.writeInt(index);
    }

    /**
     * Constructor to initialize data from parcel
     * @param in parcel value to initialize from
     */
    public Word(Parcel in) {
        // Fields are read in the order writeToParcel writes them; context is not parcelled and
        // stays null after restore.
        text = in.readString();
        row = in.readInt();
        column = in.readInt();
        direction = Direction.valueOf(in.readString());
        index = in.readInt();
    }

    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
        /**
         * method to create object
         * @param in parcel
         * @return return Word object
         */
        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        /**
         * method to handle new arrays
         * @param size size of array
         * @return new array
         */
        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };

    /**
     * method to get hashcode or object
     * @return hashcode
     */
    @Override
    public int hashCode() {
        // A constant hash keeps equal words, including reversed or contained ones, in the same
        // hash bucket.
        return 0;
    }
}
