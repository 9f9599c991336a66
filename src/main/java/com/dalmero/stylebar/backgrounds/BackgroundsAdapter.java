/*
 * Shows a fixed list of ten background images, each row an image with a hidden opacity SeekBar.
 * Clicking a row makes it the selected row, shows its bar and reports the image through
 * AdapterListener. Dragging the bar sends previews, and releasing it stores and reports the final
 * value. selectedPosition and opacity are shared by all row holders and reapplied in getView, so
 * recycled rows show the right state.
 */
package com.dalmero.stylebar.backgrounds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;

/**
 * Rows of background images, looked up by name as im_backgrounds_N. The selected row shows the
 * opacity bar.
 */
final class BackgroundsAdapter extends ArrayAdapter {
    /**
     * getCount returns this fixed number rather than the size of the ArrayAdapter's own item list.
     */
    private static final int IMAGE_COUNT = 10;

    /**
     * Callbacks to the owner: the selection with the previous index (-1 if none) and its drawable
     * id, the final opacity on release, and the live opacity while dragging.
     */
    interface AdapterListener {
        void onImageSelected(int index, int previousIndex, int imageId);

        void onOpacityChanged(int alpha);

        void onOpacityPreview(int opacity);
    }

    /**
     * Per-row state kept as the row view's tag; position is rewritten on every getView because row
     * views are recycled.
     */
    final class ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        private int position;
        private ImageView imageView;
        private SeekBar opacityView;

        /**
         * Hides this row's bar; onClick shows the new row's bar but does not hide the bar of the
         * row selected before, which stays visible until that row is rebound or this is called.
         */
        void deselect() {
            opacityView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Captured before it is overwritten; on the first click previousIndex is -1.
            int previousIndex = selectedPosition;
            selectedPosition = position;
            opacityView.setVisibility(View.VISIBLE);
            listener.onImageSelected(position, previousIndex, getImageResource(position));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The setProgress call in getView also fires this callback; the fromUser check keeps
            // it from sending a preview.
            if (fromUser) {
                listener.onOpacityPreview(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The released value becomes the shared opacity that getView applies to every row's
            // bar.
            opacity = seekBar.getProgress();
            listener.onOpacityChanged(opacity);
        }
    }

    /**
     * Comma-separated zero-based image indices that reorder rows; null or empty keeps row order.
     */
    private final String order;
    private final AdapterListener listener;
    int selectedPosition = -1;
    /**
     * Last opacity released on any bar; starts at 0.
     */
    int opacity;

    BackgroundsAdapter(Context context, AdapterListener listener, String order) {
        super(context, R.layout.item_background);
        this.listener = listener;
        this.order = order;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and wired once, with the holder as its bar's listener; recycled
        // rows take the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_background, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.imageBackground);
            holder.opacityView = convertView.findViewById(R.id.seekBarOpacity);
            holder.opacityView.setOnSeekBarChangeListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        holder.imageView.setImageResource(getImageResource(position));
        // Reapplies shared state, since a recycled view may still carry another row's progress and
        // visibility.
        holder.opacityView.setProgress(opacity);
        holder.opacityView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // The whole row, not only the image, takes the click.
        convertView.setOnClickListener(holder);
        return convertView;
    }

    /**
     * Row 0 is im_backgrounds_1 unless the order list maps rows to other images, as the icon set
     * order does: "2,0" maps row 0 to im_backgrounds_3 and row 1 to im_backgrounds_1.
     */
    int getImageResource(int position) {
        // Without a usable order entry, the row number is the image index.
        int index = position;
        if (!TextUtils.isEmpty(order)) {
            String[] items = order.split(",");
            // Rows past the end of the list keep their own index; with order "2,0", row 5 stays
            // im_backgrounds_6.
            if (items.length > position) {
                try {
                    index = Integer.parseInt(items[position]);
                } catch (NumberFormatException e) {
                    // A non-numeric entry is logged, and the row falls back to its own index.
                    Crashlytics.logException(e);
                }
            }
        }
        // Names are one-based, so index 0 becomes im_backgrounds_1; getIdentifier returns 0 when
        // no such drawable exists.
        return getContext().getResources().getIdentifier("im_backgrounds_" + (index + 1), "drawable",
                getContext().getPackageName());
    }

    @Override
    public int getCount() {
        return IMAGE_COUNT;
    }
}
