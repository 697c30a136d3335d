package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.branoro.core.impl.Organization;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.model.OrganizationUser;
import com.mobile.boe.StartTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The organisation as the signed-in app looks people up, against the stand-in contacts service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ContactsTest {

    @Test
    public void aliceLooksUpBob() throws Exception {
        assertNotNull("alice signs in", AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        List<OrganizationUser> found = Organization.getInstance(RuntimeEnvironment.getApplication())
                .getUsers(OrgRequestHeaderBuilder.min(), "bob").blockingFirst();
        assertEquals(1, found.size());
        assertEquals("Bob Baker", found.get(0).name);
        assertEquals("Engineering", found.get(0).departmentname);
    }
}
