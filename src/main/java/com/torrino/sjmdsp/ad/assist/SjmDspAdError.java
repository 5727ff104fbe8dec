/*
 * Pairs a numeric error code with a message; create is shorthand for the two-argument constructor,
 * and the no-argument one leaves code 0 and message null.
 */
package com.torrino.sjmdsp.ad.assist;

public class SjmDspAdError {

    public static final int UNKNOWN_CODE = 99990;
	
	private int errorCode;
	private String errorMessage;
	
	public SjmDspAdError() {
		
	}
	
	public static SjmDspAdError create(int errorCode, String errorMessage){
		return new SjmDspAdError(errorCode,errorMessage);
	}
    public int getCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }
	
	public SjmDspAdError(int errCode, String msg) {
		this.errorCode = errCode;
		this.errorMessage = msg;
	}
	
}
