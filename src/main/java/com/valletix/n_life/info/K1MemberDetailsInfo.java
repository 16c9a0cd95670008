/*
 * Describes one household member record as a serializable bean: the device uid, the member number,
 * the key ids for network, password, duress password and duress fingerprint, and a map from
 * fingerprint id to name. No constructor is declared, so every field starts null and is filled
 * through setters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * K1的一个家庭成员详情实体类
 */
public class K1MemberDetailsInfo implements Serializable {
	private byte[] uid; // 设备uid
	/**
	 * These ids are Integer, so null means not set, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer membeId; // 家庭成员号
	private Integer networkKeyId; // 网络密钥ID
	private Integer passwordKeyId; // 开门密钥(密码)ID
	private Integer antiHijackPasswordKeyId; // 防胁迫密钥ID(密码)
	private Integer antiHijackFingerprintKeyId; // 防胁迫密钥ID(指纹)

	/**
	 * Kept by reference as given, so changes the caller makes to its map after setFingerprints
	 * show up here.
	 */
	private Map<Integer, String> fingerprints; // 锁定的指纹id及其名称的map集合



	public byte[] getUid() {
		return uid;
	}

	public void setUid(byte[] uid) {
		this.uid = uid;
	}

	public Integer getMembeId() {
		return membeId;
	}

	public void setMembeId(Integer membeId) {
		this.membeId = membeId;
	}

	public Integer getNetworkKeyId() {
		return networkKeyId;
	}

	public void setNetworkKeyId(Integer networkKeyId) {
		this.networkKeyId = networkKeyId;
	}

	public Integer getPasswordKeyId() {
		return passwordKeyId;
	}

	public void setPasswordKeyId(Integer passwordKeyId) {
		this.passwordKeyId = passwordKeyId;
	}

	public Integer getAntiHijackPasswordKeyId() {
		return antiHijackPasswordKeyId;
	}

	public void setAntiHijackPasswordKeyId(Integer antiHijackPasswordKeyId) {
		this.antiHijackPasswordKeyId = antiHijackPasswordKeyId;
	}

	public Integer getAntiHijackFingerprintKeyId() {
		return antiHijackFingerprintKeyId;
	}

	public void setAntiHijackFingerprintKeyId(Integer antiHijackFingerprintKeyId) {
		this.antiHijackFingerprintKeyId = antiHijackFingerprintKeyId;
	}

	public Map<Integer, String> getFingerprints() {
		return fingerprints;
	}

	public void setFingerprints(Map<Integer, String> fingerprints) {
		this.fingerprints = fingerprints;
	}

	@Override
	public String toString() {
		// Null ids and a null map print as "null"; the map prints in its own iteration order.
		return "K1MemberDetailsInfo [uid=" + Arrays.toString(uid) + ", membeId="
				+ membeId + ", networkKeyId=" + networkKeyId
				+ ", passwordKeyId=" + passwordKeyId
				+ ", antiHijackPasswordKeyId=" + antiHijackPasswordKeyId
				+ ", antiHijackFingerprintKeyId=" + antiHijackFingerprintKeyId
				+ ", fingerprints=" + fingerprints + "]";
	}

}
