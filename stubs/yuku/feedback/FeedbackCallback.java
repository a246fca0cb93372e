// Stand-in for the maker's yuku.feedback library (not served by any registry).
package yuku.feedback;

public interface FeedbackCallback {
	void onSuccess(byte[] content);
}
