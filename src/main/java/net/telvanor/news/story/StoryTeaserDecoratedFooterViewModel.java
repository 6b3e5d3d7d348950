/*
 * Pairs the teaser of the next story with the footer's state code and carries both across a
 * Parcel, writing the teaser first and the code second.
 */
package net.telvanor.news.story;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The story footer's state with the next teaser: 1 loading, 2 up to date, 3 error, 4 next story.
 */
public class StoryTeaserDecoratedFooterViewModel implements Parcelable {
    private final StoryTeaserViewModel story;
    /**
     * Not checked against the four listed values; any int survives parcelling unchanged.
     */
    private final int state;

    public static final Parcelable.Creator<StoryTeaserDecoratedFooterViewModel> CREATOR = new Parcelable.Creator<StoryTeaserDecoratedFooterViewModel>() {
        public StoryTeaserDecoratedFooterViewModel createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: first the teaser, with its class's loader,
            // then the state. Changing one order without the other mixes up the fields.
            return new StoryTeaserDecoratedFooterViewModel(
                    (StoryTeaserViewModel) in.readParcelable(StoryTeaserViewModel.class.getClassLoader()), in.readInt());
        }

        public StoryTeaserDecoratedFooterViewModel[] newArray(int size) {
            return new StoryTeaserDecoratedFooterViewModel[size];
        }
    };

    public StoryTeaserDecoratedFooterViewModel(StoryTeaserViewModel story, int state) {
        this.story = story;
        this.state = state;
    }

    public StoryTeaserViewModel getStory() {
        return story;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null story is written as null and read back as null.
        out.writeParcelable(story, flags);
        out.writeInt(state);
    }
}
