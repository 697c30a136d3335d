package app.upload.chunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.branoro.oss.internal.OssTaskQueue;
import com.branoro.oss.internal.OssUploadRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** A queued upload, once the server gives it an uploadId, is split into chunks that go into its queue. */
public class ChunkedUploadRequestTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ChunkedUploadRequest request(int fileBytes, long chunkSize) throws Exception {
		File file = tmp.newFile("data.bin");
		Files.write(file.toPath(), new byte[fileBytes]);
		return new ChunkedUploadRequest(file.getPath(), "tag", null, "bucket", "app", null, chunkSize,
				OssUploadRequest.Priority.NORMAL);
	}

	@Test
	public void uploadIdSplitsQueuedFileIntoChunksInItsQueue() throws Exception {
		OssTaskQueue queue = new OssTaskQueue();
		ChunkedUploadRequest request = request(10, 4);
		queue.enqueue(request);
		assertSame(request, queue.poll());

		request.onResult("up-1");

		int[][] expected = {{1, 0, 4}, {2, 4, 4}, {3, 8, 2}}; // index, offset, len
		UploadTask task = null;
		for (int[] e : expected) {
			UploadChunk chunk = (UploadChunk) queue.poll();
			assertEquals(e[0], chunk.getIndex());
			assertEquals(e[1], chunk.getOffset());
			assertEquals(e[2], chunk.getLen());
			assertEquals("up-1", chunk.getUploadId());
			assertEquals(10L, chunk.getFileSize());
			assertEquals(OssUploadRequest.STATE_QUEUED, chunk.getState());
			assertSame(request, chunk.getRequest());
			if (task == null) task = chunk.getTask();
			assertSame(task, chunk.getTask());
		}
		assertEquals("up-1", task.getUploadId());
		assertNull(queue.poll());
	}

	@Test
	public void splittingTwiceThrows() throws Exception {
		ChunkedUploadRequest request = request(10, 4);
		request.onResult("up-1");
		try {
			request.onResult("up-2");
			fail("second split must throw");
		} catch (IllegalStateException expected) {
		}
	}
}
