// Stands in for the ThinkSNS client SDK (the enterprise social feed behind the "discover" tab):
// keeps the feed's posts in this process and announces new ones with the SDK's event broadcast.
package com.thinksns.sociax;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SNSClient {
    /** Event code of a new post in a visible enterprise feed. */
    public static final int SNS_NEW_MESSAGE_EVENT = 100001;

    private static SNSClient sInstance;

    private final List<Post> mPosts = new ArrayList<>();
    private final List<Integer> mEnterIds = new ArrayList<>();

    public static synchronized SNSClient getInstance() {
        if (sInstance == null) {
            sInstance = new SNSClient();
        }
        return sInstance;
    }

    public static String getSNSBroadcastEventAction(Context context) {
        return context.getPackageName() + ".sns.BROADCAST_EVENT";
    }

    /** The enterprises whose feeds this user sees. */
    public synchronized void setSNSEnterIdList(Context context, List<Integer> enterIds) {
        mEnterIds.clear();
        if (enterIds != null) {
            mEnterIds.addAll(enterIds);
        }
    }

    /** Publishes a post to an enterprise feed; a visible one is announced by broadcast. */
    public void publish(Context context, int enterId, String author, String content) {
        boolean visible;
        synchronized (this) {
            mPosts.add(0, new Post(enterId, author, content, System.currentTimeMillis()));
            visible = mEnterIds.contains(enterId);
        }
        if (visible) {
            Intent intent = new Intent(getSNSBroadcastEventAction(context));
            intent.setPackage(context.getPackageName());
            intent.putExtra("SNS_BROADCAST_EVENT_CODE", SNS_NEW_MESSAGE_EVENT);
            intent.putExtra("SNS_BROADCAST_EVENT_CONTENT", content);
            context.sendBroadcast(intent);
        }
    }

    /** The visible posts, newest first. */
    public synchronized List<Post> getPosts() {
        List<Post> result = new ArrayList<>();
        for (Post post : mPosts) {
            if (mEnterIds.contains(post.enterId)) {
                result.add(post);
            }
        }
        return result;
    }

    /** Visible posts newer than the given time. */
    public synchronized int getUnReadCount(long sinceTime) {
        int count = 0;
        for (Post post : getPosts()) {
            if (post.time > sinceTime) {
                count++;
            }
        }
        return count;
    }

    public static class Post {
        public final int enterId;
        public final String author;
        public final String content;
        public final long time;

        Post(int enterId, String author, String content, long time) {
            this.enterId = enterId;
            this.author = author;
            this.content = content;
            this.time = time;
        }
    }
}
