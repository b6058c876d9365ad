/*
 * Mutable holder that a loader returns. It carries a SUCCESS or ERROR status, an untyped data
 * payload, the source the data came from and an integer code. Setters return the same instance so
 * calls can be chained. The no-argument constructor starts as ERROR, and the source stays null
 * unless it is set.
 */
package ru.torbevik.loader.base;

public class LoadResult
{
    private Status status;
    private DataSource source;

    public static enum DataSource
    {
        NET,
        DB,
        MEMORY
    }

    public static enum Status
    {
        SUCCESS,
        ERROR
    }

    private Object data;

    public DataSource getSource() {
        return source;
    }

    public Status getStatus()
    {
        return status;
    }

    /**
     * Stays -1 unless setCode is called; no constructor sets it.
     */
    private int code = -1;

    public int getCode() {
        return code;
    }

    /**
     * Unchecked cast to the caller's expected type, so a mismatch surfaces as ClassCastException
     * at the caller's assignment, not here.
     */
    public <T> T getData() {
        return data == null ? null : (T) data;
    }

    public LoadResult()
    {
        this.status = Status.ERROR;
    }

    public boolean isError()
    {
        return status == Status.ERROR;
    }

    public LoadResult setStatusAndData(Status status, Object data)
    {
        this.data = data;
        this.status = status;
        return this;
    }

    public LoadResult setData(Object data)
    {
        this.data = data;
        return this;
    }

    public LoadResult setSource(DataSource source)
    {
        this.source = source;
        return this;
    }

    public LoadResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public LoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    @Override
    public String toString() {
        // The code field is not part of this text.
        return "[" + status + "," + source + "," + data + "]";

    }

    public LoadResult(Status status, Object data) {
        this.data = data;
        this.status = status;
    }

    public LoadResult(Status status, Object data, DataSource source) {
        this.data = data;
        this.status = status;
        this.source = source;
    }

    public LoadResult(Status status) {
        this.status = status;
    }
}
