package com.dalmero.stylebar.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;

import java.util.List;

/**
 * Binds CategoryItem rows and forwards switch changes and row taps to the callback.
 */
public final class CategoryItemAdapter extends ArrayAdapter<CategoryItem> {

    private LayoutInflater inflater = LayoutInflater.from(getContext());
    CategoryItemAdapterCallback callback;

    /**
     * Caches a row's views so a recycled row skips the findViewById lookups.
     */
    final class ViewHolder {

        ImageView backgroundImage;
        ImageView iconImage;
        TextView titleView;
        TextView subtitleView;
        Switch toggleSwitch;
        int position;
    }

    public interface CategoryItemAdapterCallback {
        /**
         * Evento para aplicar el cambio en el switch de una categoria
         * @param mToggleSwitch - Switch que despacho el evento
         * @param position - Posicion de la categoria
         * @param checked - Nuevo estado del switch
         */
        void onOpacityChanged( Switch mToggleSwitch, int position, boolean checked);

        /**
         * Evento para navegar a la seccion que despacho el evento al hacer click sobre el item
         * @param position - Posicion de la categoria
         */
        void onBackgroundPressed( int position);
    }


    public CategoryItemAdapter(Context context, List<CategoryItem> categories, CategoryItemAdapterCallback callback) {
        super(context, R.layout.item_category, categories);

        this.callback = callback;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            // Inflated without a parent, so layout params on the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.item_category, null);
            holder = new ViewHolder();
            holder.backgroundImage = convertView.findViewById( R.id.imageCategoryBackground);
            holder.iconImage = convertView.findViewById( R.id.imageCategory);
            holder.titleView = convertView.findViewById( R.id.textCategoryTitle);
            holder.subtitleView = convertView.findViewById( R.id.textCategorySubtitle);
            holder.toggleSwitch = convertView.findViewById( R.id.switchCategory);
            // Listeners are attached only when a row is first inflated. Recycled rows keep the
            // ones they already have, which read the row's current position from the holder.
            holder.toggleSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A missing callback is reported to Crashlytics instead of crashing the list.
                    if( callback != null) {
                        callback.onOpacityChanged( holder.toggleSwitch, holder.position, isChecked);
                    } else {
                        Crashlytics.logException(new NullPointerException("mCategoryItemAdapterCallback == null"));
                    }
                }
            });
            convertView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( callback != null) {
                        callback.onBackgroundPressed( holder.position);
                    } else {
                        Crashlytics.logException( new NullPointerException("mCategoryItemAdapterCallback == null"));
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        CategoryItem item = this.getItem(position);
        holder.backgroundImage.setImageResource( item.backgroundRes);
        holder.iconImage.setImageResource( item.iconRes);
        holder.titleView.setText( item.title);
        holder.subtitleView.setText( item.subtitle);
        // setChecked notifies the listener when the value changes. Binding a row whose state
        // differs from its switch therefore reaches onOpacityChanged.
        holder.toggleSwitch.setChecked( item.enabled);


        return convertView;
    }
}
