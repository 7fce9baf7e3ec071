/*
 * Lets the user pick a border stroke width with a seek bar and a colour from a horizontal palette
 * list, and forwards each change to the owning EditPostcardFragment through setBorder. The seek
 * bar and the palette adapter both route into setStrokeSize or setColor, which store the value and
 * then push both values together, so the editor always receives the current pair. The stored
 * values outlive the view: onCreateView copies strokeSize and color back into the seek bar and
 * adapter, and onViewCreated pushes them once more.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.FragmentBordersBinding;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.createPostcard.BorderColorAdapter;

public class BordersFragment extends BasicFragment {

    private FragmentBordersBinding binding;
    private ImageView bordersView;
    private BorderColorAdapter borderColorAdapter;
    /**
     * -1 marks that no colour has been chosen yet; onCreateView swaps it for the white colour
     * resource, but keeps any value set earlier through setColor or setStrokeSizeAndColor.
     */
    private int color = -1;
    private int strokeSize = 0;

    private EditPostcardFragment fragment;

    /**
     * Used when Android recreates this fragment, e.g. after a rotation. Such an instance has no
     * EditPostcardFragment and pushes nothing; the recreated EditPostcardFragment replaces it.
     */
    public BordersFragment() {
    }

    public BordersFragment(EditPostcardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBordersBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        if (color == -1) {
            color = getResources().getColor(R.color.white);
        }

        binding.seekBarBorders.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so progress changes made by setProgress, not only drags,
                // reach setStrokeSize and the editor.
                setStrokeSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        borderColorAdapter = new BorderColorAdapter();
        borderColorAdapter.setItemClickListener(this::setColor);
        borderColorAdapter.setColors(getResources().obtainTypedArray(R.array.full_colors_palette));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        binding.colorsRecyclerView.setLayoutManager(manager);
        binding.colorsRecyclerView.setAdapter(borderColorAdapter);

        // Restores the controls from the fields. For example, after setStrokeSizeAndColor(4, c)
        // ran before the view existed, the seek bar opens at 4 and c is marked as selected.
        binding.seekBarBorders.setProgress(strokeSize);
        borderColorAdapter.setSelectedColor(color);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pushes the stored pair to the editor so its border matches what the controls show after
        // a view recreation.
        updateBorderColorAndSize();
    }

    public void setBordersView(ImageView bordersView) {
        this.bordersView = bordersView;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    /**
     * Both fields are set before a single push, so the editor never gets a setBorder call that
     * pairs the new size with the old colour.
     */
    public void setStrokeSizeAndColor(int strokeSize, int color) {
        this.strokeSize = strokeSize;
        this.color = color;
        updateBorderColorAndSize();
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
        updateBorderColorAndSize();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        updateBorderColorAndSize();
    }

    private void updateBorderColorAndSize(){
        // An instance made with the no-argument constructor has no editor, so its changes stay
        // local.
        if (fragment != null) {
            fragment.setBorder(strokeSize, color);
        }
    }
}
