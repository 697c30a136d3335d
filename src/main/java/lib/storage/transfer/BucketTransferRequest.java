package lib.storage.transfer;

import com.drarezo.imfile.api.model.Bucket;

/**
 * A transfer of the IM file protocols (V4, V5): the file lives in a bucket of the file server.
 */
public class BucketTransferRequest extends TransferRequest {

    private final Bucket bucket;

    BucketTransferRequest(Builder builder) {
        super(builder);
        this.bucket = builder.bucket;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public static class Builder extends TransferRequest.Builder {
        final Bucket bucket;

        public Builder(String id, com.branoro.transfer.TransferProtocol protocol, Method method, String path, Object tag,
                       String fileId, Bucket bucket) {
            super(id, protocol, method, path, tag, fileId);
            this.bucket = bucket;
        }

        @Override
        public TransferRequest build() {
            return new BucketTransferRequest(this);
        }
    }
}
