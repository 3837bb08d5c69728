// Stand-in for Twitter Kit TweetComposer: builds the share Intent for the Twitter app; the composer's result comes only from a
// test (testResultIntent).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public final class TweetComposer {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    private TweetComposer() {
    }

    /** Test hook: the composer's result Intent, a JSON text extra {"isTweetPosted": posted}. */
    public static Intent testResultIntent(boolean posted) {
        return new Intent().putExtra("tweetComposerResult", "{\"isTweetPosted\":" + posted + "}");
    }

    public static class Builder {
        private final Context context;
        private Uri image;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder image(Uri imageUri) {
            image = imageUri;
            return this;
        }

        public Builder url(URL link) {
            url = link;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(TWITTER_PACKAGE);
            if (url != null) {
                intent.putExtra(Intent.EXTRA_TEXT, url.toString());
            }
            if (image != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            return intent;
        }
    }
}
