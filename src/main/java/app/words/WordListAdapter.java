/*
 * Fills a list with the puzzle's words. They are sorted once in the constructor, and each row
 * shows the word lowercased with a capital first letter, using the language chosen in preferences.
 * Found words are drawn plain and struck through, and the rest are bold without strike-through. No
 * row is enabled, so the list is for display only.
 */
package app.words;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;

import app.settings.GameConfig;
import app.settings.PrefsHelper;

import com.selvavex.wordfinderpuzzle.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WordListAdapter extends BaseAdapter implements ListAdapter {

    //variable declarations
    public Context context;
    public List<Word> words;
    /**
     * getView tests membership with Word.equals. It also matches reversed text and, unless
     * substrings are allowed, containment. Word.hashCode always returns 0, so each lookup compares
     * by equals.
     */
    public Set<Word> foundWords;
    public Locale locale;



    /**
     * parametrized constructor
     * @param context context from where it is used
     * @param words list of words
     */
    public WordListAdapter(Context context, List<Word> words) {
        this.context = context;
        // Sorts the caller's list in place, so the caller sees the new order. Each comparison
        // reads the language preference again.
        Collections.sort(words);
        this.words = words;
        this.foundWords = new HashSet<Word>();
        String langSetPref = PrefsHelper.getString(this.context,
                context.getString(R.string.pref_key_language), GameConfig.defaultLanguage);
        // The same language preference sets the locale used for casing in getView.
        locale = new Locale(langSetPref);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false here and in areAllItemsEnabled keeps every row from being clicked or
        // selected.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int pos) {
        return words.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no row is recycled, and a reused row is fully restyled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.word_item, null);
        }
        /* set text for text view */
        Word word = words.get(pos);
        TextView textView = convertView.findViewById(R.id.txt_word);
        convertView.setFocusable(false);
        textView.setFocusable(false);
        String currentWord = word.text.toLowerCase(locale);
        // For example, "APPLE" becomes "apple" and then "Apple"; substring(0, 1) needs at least
        // one character.
        currentWord = currentWord.substring(0, 1).toUpperCase(locale) + currentWord.substring(1);
        textView.setText(currentWord);
        // From API 27, TextView offers auto-size itself. Older versions use the support interface
        // when the view implements it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else if (textView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) textView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        /*  set status for the text */
        if (!foundWords.contains(word)) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            // Masking only the strike-through bit keeps the other paint flags. Both branches are
            // needed to undo a recycled row's earlier state.
            textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return convertView;
    }


}
