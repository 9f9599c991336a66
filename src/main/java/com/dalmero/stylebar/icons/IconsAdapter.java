/*
 * Lists a fixed 26 icon sets, each row showing back, home and recents drawables. A comma-separated
 * order string maps row i to the set number at index i, falling back to i itself. Drawables are
 * found by name as "im_icon_" plus set+1 plus a suffix. Tapping a row sends its three resource ids
 * to the listener, records selectedPosition and redraws so that row is highlighted.
 * getPositionForResource maps a drawable back to its row.
 */
package com.dalmero.stylebar.icons;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;

final class IconsAdapter extends ArrayAdapter {
  /**
   * Comma-separated set indexes, one per row, for example "3,0,1".
   */
  private String iconOrder;
  private LayoutInflater inflater;
  private ImageSelectionListener listener;

  interface ImageSelectionListener{
    void onImagesSelected(int position, int resBack, int resHome, int resRecents);
  }

  /**
   * One holder per recycled row view, and its position is refreshed on every bind, so a click
   * always reports the row currently shown.
   */
  private final class IconViewHolder implements View.OnClickListener{
    private int position;
    private ViewGroup rootView;
    private ImageView homeView;
    private ImageView backView;
    private ImageView recentsView;

    @Override
    public final void onClick(View v) {
      listener.onImagesSelected(position, getIconResId(position, 2),
          getIconResId(position, 1),
          getIconResId(position, 0));
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  /**
   * -1 means no row is highlighted.
   */
  int selectedPosition = -1;

  IconsAdapter(Context context, String order, ImageSelectionListener listener) {
    super(context, R.layout.item_icon_set);
    iconOrder = order;
    inflater = LayoutInflater.from(getContext());
    this.listener = listener;
  }


  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    IconViewHolder holder;
    // A null convertView means a new row is inflated and its holder attached as the tag, and
    // otherwise the recycled row's holder is reused.
    if (convertView == null) {
      holder = new IconViewHolder();
      convertView = inflater.inflate(R.layout.item_icon_set, null);
      holder.backView = convertView.findViewById(R.id.iconBack);
      holder.homeView = convertView.findViewById(R.id.iconHome);
      holder.recentsView = convertView.findViewById(R.id.iconRecents);
      holder.rootView = convertView.findViewById(R.id.rootView);
      convertView.setTag(holder);
    } else {
      holder = (IconViewHolder) convertView.getTag();
    }

    holder.position = position;
    holder.backView.setBackgroundResource(getIconResId(position, 2));
    holder.homeView.setBackgroundResource(getIconResId(position, 1));
    holder.recentsView.setBackgroundResource(getIconResId(position, 0));
    holder.rootView.setBackgroundResource(selectedPosition == position ? R.drawable.icons_selected_background : R.drawable.icons_background);

    convertView.setOnClickListener(holder);
    return convertView;
  }


  /** Type: 0 = recents, 1 = home, 2 = back; a "_set" drawable is used for all types when present. */
  private int getIconResId(int position, int type){
    String suffix = "";
    // For row 0 with order "3", this first looks up "im_icon_4_set", and if that exists the one
    // drawable serves all three types. getIdentifier returns 0 when no such drawable exists.
    int resId = getIdentifierFor(position, "_set");

    // A type outside 0 to 2 leaves the suffix empty, so the lookup becomes "im_icon_N" alone.
    if (resId == 0) {
      switch (type){
        case 0:
          suffix = "_recents";
          break;
        case 1:
          suffix = "_home";
          break;
        case 2:
          suffix = "_back";
          break;
      }

      resId = getIdentifierFor(position, suffix);
    }

    return resId;
  }

  private int getIdentifierFor(int position, String suffix) {
    return getContext().getResources().
        getIdentifier("im_icon_" + (getIconSetIndex(position) + 1) + suffix, "drawable",
            getContext().getPackageName());
  }

  private int getIconSetIndex(int position) {
    // With order "2,x", row 0 maps to set 2, row 1 logs a report and stays 1, and row 5, being
    // past the list, stays 5. A null or empty order maps every row to itself.
    if (!TextUtils.isEmpty(iconOrder)) {
      String [] arr = iconOrder.split(",");
      if (arr.length > position){
        try {
          position = Integer.parseInt(arr[position]);
        } catch (Exception e) {
          Crashlytics.logException(new NumberFormatException("\"" + arr[position] + "\" is not a number"));
        }
      }
    }

    return position;
  }

  public final int getPositionForResource(int imageRes) {
    int extras;
    try {
      // Takes the number after "im_icon_", so "im_icon_4_home" gives set 3, then the first row
      // the order list maps to that set.
      extras = Integer.valueOf(getContext().getResources().getResourceEntryName(imageRes).split("_")[2]);
    } catch (Resources.NotFoundException e) {
      Crashlytics.logException(e);
      return -1;
    }
    // Returns the first matching row, or -1 when no row maps to that set.
    for (int row = 0; row < getCount(); row++) {
      if (getIconSetIndex(row) == extras - 1) return row;
    }
    return -1;
  }

  @Override
  public final int getCount() {
    // The count is fixed regardless of how many entries the order string has.
    return 26;
  }
}
