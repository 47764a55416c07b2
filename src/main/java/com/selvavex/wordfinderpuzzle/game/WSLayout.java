/*
 * Draws a square letter board, tracks a finger drag as a straight line of cells and reports that
 * line to a listener when the finger lifts. onTouchEvent turns each touch point into a clamped
 * cell, starts the selection on down and rebuilds it through extendSelection on move and up. On
 * release it gives the listener the finished list and keeps a new empty one. onDraw paints the
 * background, then found words, then the current drag, then the letters on top. Highlighted words
 * are saved and restored through WordListState, and are kept by object identity.
 */
package com.selvavex.wordfinderpuzzle.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.settings.GameConfig;
import app.words.Word;
import app.words.WordListState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The square letter board. A straight drag in one of the 8 directions selects cells; on release
 * the listener gets their flat indices (row * columns + col), start cell first.
 */
public class WSLayout extends View {

    public interface OnWordHighlightedListener {
        void onWordHighlighted(List<Integer> selected);
    }

    //board size, taken from the config when the view is created
    public final int rows;
    public final int columns;
    public char[][] letters;
    // Words are kept by identity: Word.equals treats reversed and contained texts as equal
    public Set<Word> highlightedWords = newWordSet();
    // Current drag as flat cell indices, start cell first; empty when not dragging
    public List<Integer> selection = new ArrayList<>();
    public OnWordHighlightedListener listener;
    public int startRow, startCol;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boardPaint = new Paint();
    public final Paint foundPaint = new Paint();
    public final Paint selectPaint = new Paint();

    public WSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both sides come from the same gridSize, so the board is always square; changing gridSize
        // later does not resize a view that already exists.
        rows = GameConfig.gridSize;
        columns = GameConfig.gridSize;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        boardPaint.setColor(0xF0FFFFFF);
        foundPaint.setColor(0x8033CC66);
        selectPaint.setColor(0x80FFA000);
    }

    public static Set<Word> newWordSet() {
        return Collections.newSetFromMap(new IdentityHashMap<Word, Boolean>());
    }

    public int getNumRows() {
        return rows;
    }

    public int getNumColumns() {
        return columns;
    }

    public void setLetters(char[][] letters) {
        this.letters = letters;
        invalidate();
    }

    public void reset() {
        // New collections instead of clear(): GameActivity may call this off the UI thread
        highlightedWords = newWordSet();
        selection = new ArrayList<>();
        postInvalidate();
    }

    public void highlightWord(Word word) {
        highlightedWords.add(word);
        invalidate();
    }

    public void setOnWordHighlightedListener(OnWordHighlightedListener listener) {
        this.listener = listener;
    }

    /**
     * Cell size in pixels: a 500-pixel-wide view with 5 columns gives 100. Before layout the width
     * is 0, so this is 0 too.
     */
    public float cellWidth() {
        return getWidth() / (float) columns;
    }

    public float cellHeight() {
        return getHeight() / (float) rows;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Touch coordinates are divided by the cell size and clamped to the board, so a drag past
        // an edge lands on the nearest edge cell: y = -30 gives row 0, and with height 500 and 5
        // rows y = 499 gives row 4.
        int row = Math.max(0, Math.min(rows - 1, (int) (event.getY() / cellHeight())));
        int col = Math.max(0, Math.min(columns - 1, (int) (event.getX() / cellWidth())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRow = row;
                startCol = col;
                selection = new ArrayList<>();
                // Flat index row * columns + col: row 2, column 3 on 5 columns gives 13.
                selection.add(row * columns + col);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                extendSelection(row, col);
                return true;
            case MotionEvent.ACTION_UP:
                extendSelection(row, col);
                // The finished list goes to the listener and the view switches to a new one, so
                // later touches never change the list the listener holds.
                List<Integer> selected = selection;
                selection = new ArrayList<>();
                invalidate();
                // With no down seen first, extendSelection left the selection empty, so nothing is
                // reported.
                if (listener != null && !selected.isEmpty()) listener.onWordHighlighted(selected);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the drag without calling the listener.
                selection = new ArrayList<>();
                invalidate();
                return true;
        }
        return false;
    }

    // Line from the start cell to (row, col) when it is straight or an exact diagonal; any
    // other cell keeps the last valid line.
    public void extendSelection(int row, int col) {
        // No start cell has been set since the last release or cancel, so there is nothing to
        // extend.
        if (selection.isEmpty()) return;
        int dRow = row - startRow;
        int dCol = col - startCol;
        // Only horizontal, vertical or exact 45-degree lines pass: from (1,1) to (3,3) is kept, to
        // (3,2) is ignored and the previous line stays on screen.
        if (dRow != 0 && dCol != 0 && Math.abs(dRow) != Math.abs(dCol)) return;
        int length = Math.max(Math.abs(dRow), Math.abs(dCol));
        List<Integer> line = new ArrayList<>();
        // signum makes each axis step -1, 0 or 1, and length counts steps, so the start cell is
        // always included. From (1,1) to (3,3) on 5 columns this gives indices 6, 12 and 18;
        // moving back onto the start cell gives just that cell.
        for (int i = 0; i <= length; i++) {
            line.add((startRow + i * Integer.signum(dRow)) * columns + startCol + i * Integer.signum(dCol));
        }
        selection = line;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // A side left unconstrained takes the other side's size; otherwise the smaller side wins,
        // so 1080 by 1500 becomes 1080 by 1080.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) size = width;
        else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) size = height;
        else size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        canvas.drawRect(0, 0, getWidth(), getHeight(), boardPaint);
        // Found words: each cell along the word's direction, as GameActivity.placeWord steps
        for (Word w : highlightedWords) {
            // Walks from the word's start cell one step per letter; a cell that falls off the
            // board is skipped, not drawn.
            int r = w.row;
            int c = w.column;
            for (int i = 0; i < w.text.length(); i++) {
                if (r >= 0 && r < rows && c >= 0 && c < columns) {
                    canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, foundPaint);
                }
                // Row and column are stepped separately, so a diagonal direction moves both, and a
                // direction that is neither north nor south leaves the row unchanged.
                if (w.direction.isNorth()) --r;
                else if (w.direction.isSouth()) ++r;
                if (w.direction.isWest()) --c;
                else if (w.direction.isEast()) ++c;
            }
        }
        for (int index : selection) {
            // Turns the flat index back into a cell: 13 on 5 columns gives row 2, column 3.
            int r = index / columns;
            int c = index % columns;
            canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, selectPaint);
        }
        if (letters == null) return;
        // Letter height is 60% of the shorter cell side.
        textPaint.setTextSize(Math.min(cw, ch) * 0.6f);
        // ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the middle of the text; subtracting it centres each letter vertically in its
        // cell.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        // Bounded by both the board and the array, so a letters array smaller than the board only
        // draws what it has.
        for (int r = 0; r < rows && r < letters.length; r++) {
            for (int c = 0; c < columns && c < letters[r].length; c++) {
                canvas.drawText(String.valueOf(letters[r][c]), (c + 0.5f) * cw, (r + 0.5f) * ch - baseline, textPaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The words are added to a new identity set, so later changes to highlightedWords do not
        // alter the saved state.
        WordListState state = new WordListState(super.onSaveInstanceState());
        state.words = newWordSet();
        state.words.addAll(highlightedWords);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State not made by this view is passed straight on to View.
        if (!(state instanceof WordListState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        WordListState s = (WordListState) state;
        super.onRestoreInstanceState(s.getSuperState());
        // A new identity set, so restored words are matched by object and not by Word.equals.
        highlightedWords = newWordSet();
        if (s.words != null) highlightedWords.addAll(s.words);
        invalidate();
    }
}
