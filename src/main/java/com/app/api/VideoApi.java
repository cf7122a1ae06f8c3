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

	void createVideo(VideoCreateB param, ResultCallback<VideoB> callback, SimpleListener simpleListener);

	void loadMyVideos(MineListP requestP, ResultCallback<MineListP> callback);

	void cancelUploads();

	void uploadVideoFile(String url, File file, ResultCallback<Boolean> callback, SimpleListener listener);

	void loadHotVideos(ListP requestP, ResultCallback<ListP> callback);

	void getLikeCount(String requestP, ResultCallback<VideoLikeNum> callback);

	void toggleLike(String requestP, ResultCallback<VideoLikeNum> callback);

	void loadVideoUsers(UserListP requestP, ResultCallback<UserListP> callback);

	void getVideoDetail(String video_id, ResultCallback<VideoB> callback);

	void reportVideo(String video_id, ResultCallback<GeneralResultP> callback);

	void getReportTypes(ResultCallback<ReportVideoTypeList> callback);

	void likeVideo(long video_id, int complaint_type_id, ResultCallback<GeneralResultP> callback);

	void loadReceivedList(ReceiveList requestP, ResultCallback<ReceiveList> callback);

	void commentVideo(long videoId, String type, ResultCallback<GeneralResultP> callback);

	void deleteVideo(long videoId, ResultCallback<GeneralResultP> callback);

	void loadMusicList(MusicListP requestP, ResultCallback<MusicListP> callback);
}
