/*
 * Declares the video calls: listing, creating, downloading, liking, reporting and deleting videos,
 * plus user, received and music lists. Every call except cancelDownload reports through a
 * ResultCallback, and each list call takes a request object of the same type its callback
 * receives.
 */
package com.app.api;

import com.app.model.SimpleListener;
import com.app.model.bean.VideoCreateB;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.MusicListP;
import com.app.model.protocol.ReceiveList;
import com.app.model.protocol.ReportVideoTypeList;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.VideoB;
import com.app.model.protocol.bean.VideoLikeNum;

import java.io.File;

/**
 * 视频接口，由 com.app.api.request.VideoService 实现
 */
public interface VideoApi {

	void loadVideoList(ListP requestP, ResultCallback<ListP> callback);

	/**
	 * Besides the result callback it takes a SimpleListener, as downloadFile does.
	 */
	void createVideo(VideoCreateB param, ResultCallback<VideoB> callback, SimpleListener simpleListener);

	void loadMyVideos(MineListP requestP, ResultCallback<MineListP> callback);

	/**
	 * Takes no callback and returns nothing, so the caller gets no report of the cancellation.
	 */
	void cancelDownload();

	void downloadFile(String url, File file, ResultCallback<Boolean> callback, SimpleListener listener);

	void loadLikedVideos(ListP requestP, ResultCallback<ListP> callback);

	void likeVideo(String requestP, ResultCallback<VideoLikeNum> callback);

	void unlikeVideo(String requestP, ResultCallback<VideoLikeNum> callback);

	void loadVideoUsers(UserListP requestP, ResultCallback<UserListP> callback);

	/**
	 * Video ids are Strings here and in likeVideo, unlikeVideo and deleteVideo, but longs in
	 * reportVideo, reportShare and reportPlayed, so a caller holding one form must convert to the
	 * other.
	 */
	void getVideoDetail(String video_id, ResultCallback<VideoB> callback);

	void deleteVideo(String video_id, ResultCallback<GeneralResultP> callback);

	void getReportTypes(ResultCallback<ReportVideoTypeList> callback);

	void reportVideo(long video_id, int complaint_type_id, ResultCallback<GeneralResultP> callback);

	void loadReceivedList(ReceiveList requestP, ResultCallback<ReceiveList> callback);

	void reportShare(long videoId, String type, ResultCallback<GeneralResultP> callback);

	void reportPlayed(long videoId, ResultCallback<GeneralResultP> callback);

	void loadMusicList(MusicListP requestP, ResultCallback<MusicListP> callback);
}
