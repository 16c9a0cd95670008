/*
 * Holds the parsed fields of one audio and video stream packet header, with setResolution turning
 * a video type code into a width and height pair.
 */
package com.xm.sdk.struct.stream;

public class AVStreamHeader {
	public int m_EnType;
	public int m_Ver;
	public int m_Cmd;
	public int m_FrameNum;
	public int m_Sign;
	public int m_FrameType;	//P帧或I帧
	public int m_VideoType;
	public int m_AVFrameRate;	//音视频帧率
	public int m_VideoFrameModel;	//复合帧模式
	public int m_PacketDataSize;
	public long m_TimeStamp;	//时间戳
	/**
	 * Index 0 holds the width and index 1 the height.
	 */
	public int[] m_VideoResolution = new int[2];
	public int m_CurPacketNum;	//当前包数
	public int m_PacketCnt;	//总包数
	
	public void setResolution(int videoType)
	{
		// Codes 0 to 7 map to fixed sizes, for example 2 gives 1280 by 720; any other code leaves
		// the array unchanged, which is 0 by 0 on a new header.
		switch(videoType)
		{
		case 0:
		{
			m_VideoResolution[0] = 1920;
			m_VideoResolution[1] = 1080;
			break;
		}
		case 1:
		{
			m_VideoResolution[0] = 1280;
			m_VideoResolution[1] = 960;
			break;
		}
		case 2:
		{
			m_VideoResolution[0] = 1280;
			m_VideoResolution[1] = 720;
			break;
		}
		case 3:
		{
			m_VideoResolution[0] = 720;
			m_VideoResolution[1] = 576;
			break;
		}
		case 4:
		{
			m_VideoResolution[0] = 720;
			m_VideoResolution[1] = 480;
			break;
		}
		case 5:
		{
			m_VideoResolution[0] = 640;
			m_VideoResolution[1] = 360;
			break;
		}
		case 6:
		{
			m_VideoResolution[0] = 352;
			m_VideoResolution[1] = 288;
			break;
		}
		case 7:
		{
			m_VideoResolution[0] = 360;
			m_VideoResolution[1] = 240;
			break;
		}
		}
	}
	
	@Override
	public String toString()
	{
		return "";
	}
}
