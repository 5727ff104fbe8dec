/*
 * Represents one queued episode of a video for one user: where to fetch it, how far the download
 * has got, where the file is stored and where playback last stopped. DownloadMovieService builds
 * it with the no-argument constructor and setters when an episode is queued. It later finds rows
 * by videoId plus jishu, by taskId or by downloadState, and writes progress and merge flags back
 * through the DAO. The all-field constructor leaves totalFileSize, speed, isSelect, failRetryCount
 * and isDownloading at their defaults.
 */
package com.ralviza.resource.model;

public class DownloadMoviePlay {
	/**
	 * Left null by the service's save path. Single-row lookups sort by it descending so the newest
	 * match wins, while the full download lists sort ascending.
	 */
	private Long id;//自增主键id
	
	//电影基本信息
	private long videoId;// 视频id
	
	private int episode;// 集
	private String playUrl;// 播放地址
	private int source;// 播放源
	/**
	 * Starts at 0 from its initialiser and is not a constructor argument, so every newly built row
	 * holds 0 here.
	 */
	private int isDownloading=0;//是否正在下载
	private String userId;//数据所属用户
	/**
	 *下载信息
	 */
 	private String downloadTime;//创建时间
	private String totalFileSize;//文件大小
	private String speed;//下载速度
	private boolean isSelect;//是否选中
	/**
	 * Paired with videoId to select an episode's rows in progress, merge and lookup queries. It is
	 * also the sort key for a video's finished episodes.
	 */
	private int jishu;//页面上显示的集
	/**
	 * saveMoviePlay fills this from the queued play's episode name.
	 */
	private String collectName;//第几集
	/**
	 * saveMoviePlay fills this from its collectName argument.
	 */
	private String title;//标题
	/**
	 * Starts at 0 and is not taken by the all-field constructor.
	 */
	private int failRetryCount=0;//下载失败计数
	//下载状态
	private int downloadState;
	/**
	 * saveMoviePlay fills this from its name argument.
	 */
	private String imgUrl;//图片地址
	private String downloadUrl;//下载链接
	/**
	 * updateDownloadPregress overwrites this only with positive values, so a report of 0 or less
	 * leaves the stored number unchanged.
	 */
	private int downloadProgress;//下载进度
	/**
	 * getMovieDownloadPlaysByTaskId finds a row by this value and returns the first match if
	 * several rows share it.
	 */
	private long taskId;//文件下载的TaskId
	private String filePath;//文件存储的路径
	/**
	 * 播放信息：观看的总时长和最新的时间点，百分比
	 * ***************/
	private long videoTotalTime;//视频的时长
	private long lastViewTime;
	private int lastViewProgress;
	private String m3u8KeyName;//文件存放key的名称
	
	private int isKeyMovie;//判断是否是key电影
	/**
	 * updateDownloadMerFile writes this for every in-progress row with the same videoId and jishu.
	 */
	private int isMergeFile;//是否合并文件

    /**
     * Parameter order differs from field order: userId comes right after source, and downloadTime
     * and jishu follow it. Fields not listed here keep their initial values.
     */
    public DownloadMoviePlay(Long id, long videoId, int episode, String playUrl, int source, String userId, String downloadTime, int jishu, String collectName, String title, int downloadState, String imgUrl, String downloadUrl, int downloadProgress, long taskId, String filePath, long videoTotalTime, long lastViewTime, int lastViewProgress,String m3u8KeyName,int isKeyMovie,int isMergeFile) {
        this.id = id;
        this.videoId = videoId;
        this.episode = episode;
        this.playUrl = playUrl;
        this.source = source;
        this.userId = userId;
        this.downloadTime = downloadTime;
        this.jishu = jishu;
        this.collectName = collectName;
        this.title = title;
        this.downloadState = downloadState;
        this.imgUrl = imgUrl;
        this.downloadUrl = downloadUrl;
        this.downloadProgress = downloadProgress;
        this.taskId = taskId;
        this.filePath = filePath;
        this.videoTotalTime = videoTotalTime;
        this.lastViewTime = lastViewTime;
        this.lastViewProgress = lastViewProgress;
        this.m3u8KeyName=m3u8KeyName;
        this.isKeyMovie=isKeyMovie;
        this.isMergeFile=isMergeFile;
    }

    /**
     * 获取数据所属用户
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置数据所属用户
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getEpisode() {
        return this.episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDownloadTime() {
        return this.downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getTotalFileSize() {
        return this.totalFileSize;
    }

    public void setTotalFileSize(String totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getJishu() {
        return this.jishu;
    }

    public void setJishu(int jishu) {
        this.jishu = jishu;
    }

    public String getCollectName() {
        return this.collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getVideoTotalTime() {
        return this.videoTotalTime;
    }

    public void setVideoTotalTime(long videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    public long getLastViewTime() {
        return this.lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public int getLastViewProgress() {
        return this.lastViewProgress;
    }

    public void setLastViewProgress(int lastViewProgress) {
        this.lastViewProgress = lastViewProgress;
    }

    public String getM3u8KeyName() {
        return this.m3u8KeyName;
    }

    public void setM3u8KeyName(String m3u8KeyName) {
        this.m3u8KeyName = m3u8KeyName;
    }

    public int getIsDownloading() {
        return this.isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    /**
     * getIsSelect/setIsSelect and isSelect/setSelect are two accessor pairs over the same field,
     * so a write through one pair is seen by the other.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getIsKeyMovie() {
        return this.isKeyMovie;
    }

    public void setIsKeyMovie(int isKeyMovie) {
        this.isKeyMovie = isKeyMovie;
    }

    public int getIsMergeFile() {
        return this.isMergeFile;
    }

    public void setIsMergeFile(int isMergeFile) {
        this.isMergeFile = isMergeFile;
    }

    public int getFailRetryCount() {
        return this.failRetryCount;
    }

    public void setFailRetryCount(int failRetryCount) {
        this.failRetryCount = failRetryCount;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    /**
     * isDownloading and failRetryCount start at 0 from their initialisers, and every other field
     * takes the language default.
     */
    public DownloadMoviePlay() {
    }
}
