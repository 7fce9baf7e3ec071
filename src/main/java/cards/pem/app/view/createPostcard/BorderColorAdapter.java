/*
 * Shows one circular swatch per entry of a TypedArray of colors and lets the user pick one. A
 * boolean array parallel to the colors marks the selection, and binding turns it into a thick
 * primary-colored border or a thin one. setColors must run before the adapter is used, because
 * counting and binding read both the colors and that array. A tap makes the tapped swatch the only
 * selection, redraws every row and reports the resolved color to the listener.
 */
package cards.pem.app.view.createPostcard;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemColorCircleBinding;

public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.ViewHolder> {

    private ItemClickListener itemClickListener;
    private TypedArray        colors;
    private boolean[]         isSelectedArray;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = ItemColorCircleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        if (isSelectedArray[position]) {
            viewHolder.binding.colorCircle.setBorderColor(viewHolder.binding.colorCircle.getResources().getColor(R.color.colorPrimary));
            viewHolder.binding.colorCircle.setBorderWidth(6);
        }
        else {
            // When unselected, position 0 keeps a dark grey outline while every other swatch gets
            // a transparent one.
            viewHolder.binding.colorCircle.setBorderColor(viewHolder.binding.colorCircle.getResources().getColor((0 == position) ? R.color
                    .colorVeryDarkGrey : R.color.zxing_transparent));
            viewHolder.binding.colorCircle.setBorderWidth(1);
        }

        // The same array entry is read as a drawable resource here and as a color value on click,
        // with 0 as the default in both cases.
        viewHolder.binding.colorCircle.setImageResource(colors.getResourceId(position, 0));
        viewHolder.binding.colorCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A fresh array clears any earlier selection so exactly one entry is true, and
                // notifyDataSetChanged rebinds every row so the old border is redrawn as well.
                isSelectedArray = new boolean[colors.length()];
                isSelectedArray[position] = true;
                notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onClick(colors.getColor(position,0));
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return colors.length();
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemColorCircleBinding binding;

        ViewHolder(View view)
        {
            super(view);
            binding = ItemColorCircleBinding.bind(view);
        }
    }

    public void setColors(TypedArray colors)
    {
        this.colors = colors;
        isSelectedArray = new boolean[colors.length()];
    }

    /**
     * Marks the first entry whose resolved color equals the argument. Earlier selections stay set,
     * and a color with no match leaves the list unchanged.
     */
    public void setSelectedColor(int color)
    {
        for (int index = 0; index < colors.length(); index++) {
            if (color == colors.getColor(index,0)) {
                isSelectedArray[index] = true;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public interface ItemClickListener {
        void onClick(int color);
    }
}
