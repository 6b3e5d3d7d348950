/*
 * Binds an image embed: a caption, a centre-cropped image, and a tap on the image that launches
 * GalleryViewerActivity with the view model's gallery model. Each setViewModel call replaces the
 * caption, the image and the tap handler.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.StoryBodyImageEmbedBinding;

import com.bumptech.glide.Glide;

import net.telvanor.news.activity.GalleryViewerActivity;

/**
 * An image of the story body with its caption.
 */
public class ImageEmbedView extends FrameLayout {

    private final StoryBodyImageEmbedBinding binding;

    public ImageEmbedView(Context context) {
        this(context, null);
    }

    public ImageEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = StoryBodyImageEmbedBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setViewModel(ImageEmbedViewModel viewModel) {
        binding.captionView.setText(viewModel.getCaption());
        // An empty or null caption hides the caption view so it takes no space.
        binding.captionView.setVisibility(TextUtils.isEmpty(viewModel.getCaption()) ? GONE : VISIBLE);
        Glide.with(getContext()).load(viewModel.getImageUrl()).centerCrop().into(binding.imageView);
        binding.imageView.setOnClickListener(view -> openGallery(viewModel));
    }

    private void openGallery(ImageEmbedViewModel viewModel) {
        Intent intent = new Intent(getContext(), GalleryViewerActivity.class);
        // Each tap builds a new gallery model from the view model and passes it under the "model"
        // key.
        intent.putExtra("model", viewModel.getGalleryModel());
        getContext().startActivity(intent);
    }
}
