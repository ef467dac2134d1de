/*
 * Supplies a grid with one cell per label in a string array resource, showing with each label the
 * drawable at the same index of a parallel image array resource. Each cell view is inflated once
 * and then recycled, with its child views cached in a holder kept in the view's tag.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;

public class HomeGridAdapter extends BaseAdapter{
    private Context context;
    String[] gridName;
    /**
     * Indexed in step with gridName, so it needs at least as many entries as there are labels.
     */
    TypedArray gridImage;

    public HomeGridAdapter(Context c) {
        this.context=c;
        gridName = context.getResources().getStringArray(R.array.grid_array);
        gridImage=context.getResources().obtainTypedArray(R.array.grid_image_array);
    }

    @Override
    public int getCount() {
        // The label array alone sets the cell count; position 3, for example, reads label 3 and
        // image 3.
        return gridName.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView==null) {


            convertView = inflater.inflate(R.layout.adapter_grid_home_layout, parent, false);
            holder=new MyViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled view skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);

        }
        else {
            holder=(MyViewHolder)convertView.getTag();
        }
        holder.textViewName.setText(gridName[position]);
        holder.imageView.setImageDrawable(gridImage.getDrawable(position));
        return convertView;
    }


    private class MyViewHolder {
        TextView textViewName;
        ImageView imageView;
        public MyViewHolder(View convertView) {
            textViewName=convertView.findViewById(R.id.grid_textView);
            imageView=convertView.findViewById(R.id.grid_imageview);
        }
    }
}
