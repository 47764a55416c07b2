package app.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvavex.wordfinderpuzzle.R;

/**
 * Adapter to handle selection of level based on completed or not.
 * This is used to select the levels.
 *
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    //variable declarations
    public Context context;
    public int levelCount;
    public OnLevelSelectedListener listener;

    /**
     * Parametrized Constructor
     * @param context context from where it is called
     * @param count number of level to handle
     * @param listener listener to handle the call.
     */
    public LevelAdapter(Context context, int count, OnLevelSelectedListener listener) {
        this.context = context;
        this.levelCount = count;
        this.listener = listener;
    }

    /**
     * method to handle view based on position and view
     * @param position position of view
     * @param view view to handle
     */
    public void onItemClick(int position, View view) {
        // Positions are zero-based while levels are reported one-based, so the first cell selects
        // level 1.
        listener.onLevelSelected(position + 1);
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.level_item, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, final int position) {
        // Levels up to levelCount are open, the later ones locked
        boolean open = position + 1 <= levelCount;
        holder.levelNumberText.setText(String.valueOf(position + 1));
        holder.statusText.setText(open ? "Open" : "Locked");
        holder.iconView.setImageResource(open ? R.drawable.level_bg : R.drawable.level_failed_bg);
        holder.container.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 100 regardless of levelCount passed to the constructor, so that
        // field does not limit the list.
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so views are never recycled between positions; every
        // row is inflated separately.
        return position;
    }

    /**
     * Holds the row views looked up once by id; the casts fail if the layout uses other view
     * classes for these ids.
     */
    public class LevelViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView levelNumberText;
        public TextView statusText;
        public ImageView iconView;

        /**
         * parameterized constructor
         * @param view item view of the level
         */
        public LevelViewHolder(View view) {
            super(view);
            /* find respective views from id*/
            container = view.findViewById(R.id.view_holder);
            levelNumberText = view.findViewById(R.id.tv_level_no);
            statusText = view.findViewById(R.id.tv_level_status);
            iconView = view.findViewById(R.id.level_icon);
        }
    }

    public interface OnLevelSelectedListener {
        void onLevelSelected(int level);
    }
}
