/*
 * Binds IconItem rows to the selectactivity_item layout, setting the item_icon image from the
 * resource id and the item_name text from the name.
 */
package iconlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrebex.ime.R;

import java.util.List;

/**
 * 图标列表的适配器：每行显示图标和名称。
 */
public class ItemAdapter extends ArrayAdapter<IconItem> {

    public ItemAdapter(Context context, List<IconItem> items) {
        super(context, R.layout.selectactivity_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list recycles a row and inflates only when none is given;
        // attachToRoot is false because the list adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.selectactivity_item, parent, false);
        IconItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.item_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.item_name)).setText(item.name);
        return view;
    }
}
