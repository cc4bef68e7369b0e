/*
 * Plain mutable holder for the parts of an OSS error: its type (client or server), error code,
 * message, request id and host id. Every field starts null and is set only through its setter, and nothing here checks or
 * combines the values.
 */
package com.galvevio.common.oss;

public class OSSExceptionBean
{
    private String errorCode;
    private String errorMessage;
    private String requestId;
    private String hostId;
    private String type;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public String getHostId()
    {
        return hostId;
    }

    public void setHostId(String hostId)
    {
        this.hostId = hostId;
    }
}
