package lib.storage.transfer;

import com.branoro.transfer.TransferProtocol;

import lib.storage.oss.client.OssSdk;

/**
 * A transfer over the object storage: the file lives in the configured OSS bucket.
 */
public class OssTransferRequest extends TransferRequest {

    private final String bucketId;

    OssTransferRequest(Builder builder) {
        super(builder);
        this.bucketId = builder.bucketId;
    }

    public String bucketId() {
        return bucketId;
    }

    public static class Builder extends TransferRequest.Builder {
        final String bucketId = OssSdk.instance.getConfig().ossBucket;

        public Builder(String id, Method method, String path, Object tag, String fileId) {
            super(id, TransferProtocol.MideaOSS, method, path, tag, fileId);
        }

        @Override
        public TransferRequest build() {
            return new OssTransferRequest(this);
        }
    }
}
