package app.words;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class WordListState extends View.BaseSavedState {


    /**
     * Rebuilds saved state through the private parcel constructor, which reads the word array
     * written by writeToParcel.
     */
    public static final Parcelable.Creator<WordListState> CREATOR = new Parcelable.Creator() {
        /**
         * Method to handle parcel data
         * @param parcel parcel data
         * @return return object created
         */
        @Override
        public WordListState createFromParcel(Parcel parcel) {
            return new WordListState(parcel);
        }

        /**
         * method to handle new array
         * @param size size of array
         * @return array created
         */
        @Override
        public WordListState[] newArray(int size) {
            return new WordListState[size];
        }
    };
    public Set<Word> words;


    /**
     * Constructor to initialize data
     */
    public WordListState() {
        // Starts from the empty super state, so no parent view state is carried by this instance.
        super(EMPTY_STATE);
        words = new HashSet<Word>();
    }

    /**
     * method to handle parcel objects
     * @param out Parcel to write to
     * @param flags can only be 0 or PARCELABLE_WRITE_RETURN_VALUE
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Words are written as one parcelable array after the super state; the reading constructor
        // must consume them in the same order.
        out.writeParcelableArray(words.toArray(new Word[]{}), flags);
    }

    /**
     * Constructor to initialize data from parcel object
     * @param in Parcel to read from
     */
    private WordListState(Parcel in) {
        super(in);
        words = new HashSet<Word>();
        Parcelable[] parcelableArray = in.readParcelableArray(Word.class.getClassLoader());
        // A HashSet is rebuilt, so words that compare equal under Word.equals collapse to one
        // entry.
        for(Parcelable parcelable : parcelableArray) {
            words.add((Word) parcelable);
        }
    }

    /**
     * Constructor to wrap the state of the super class
     * @param superState state of the super class
     */
    public WordListState(Parcelable superState) {
        // The words set stays null on this path, so callers must assign it before writeToParcel.
        super(superState);
    }
}
