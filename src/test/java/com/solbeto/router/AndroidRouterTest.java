/*
 * Tests the router against the sample mirror: how scheme, host and path find a method, how named
 * parameters fill its arguments, and how a result or a failure reaches getValue, Resolve or
 * Reject. The provider keeps the promise it is given, and the test resolves it by hand to control
 * when the answer arrives.
 */
package com.solbeto.router;

import com.solbeto.router.module.Mirror_test_sampleprovider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AndroidRouterTest {

    /**
     * Pairs alternate arguments as key and value, so params("a", 1, "b", 2) gives {a=1, b=2}; an
     * odd count throws on the last key.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void findsTheMirrorByLowerCaseHostAndPathAndPassesArgumentsByName() {
        // Upper-case scheme, host and path still find the mirror, and the extra key "unused" is
        // ignored. join gets text "ab", count 3 and upper true, so "ab3" upper-cased gives "AB3".
        Object value = AndroidRouter.open("TEST", "SampleProvider", "/Join",
                params("upper", true, "count", 3, "text", "ab", "unused", 1)).getValue();
        assertEquals("AB3", value);
        // missing keys give null, or 0 and false for primitives
        assertEquals("null0", AndroidRouter.open("test", "sampleProvider", "/join", params()).getValue());
    }

    @Test
    public void theProvidersPromiseReachesTheCallersResolveWhenItAnswers() {
        List<Object> answers = new ArrayList<>();
        AndroidRouter.open("test", "sampleProvider", "/ask", params("question", "go?"))
                .call((Resolve<Integer>) answers::add);
        // The provider has only stored the promise, so nothing has answered yet.
        assertTrue(answers.isEmpty());
        // Resolving the stored promise by hand delivers 1 to the caller's Resolve.
        Mirror_test_sampleprovider.PROVIDER.pending.resolve(1);
        assertEquals(1, answers.get(0));
        // with no Resolve given the answer goes nowhere
        AndroidRouter.open("test", "sampleProvider", "/ask", params()).call();
        Mirror_test_sampleprovider.PROVIDER.pending.resolve(0);
        // The second ask replaced the stored promise, and resolving it adds nothing to answers.
        assertEquals(1, answers.size());
    }

    @Test
    public void failuresGoToRejectOrAreSwallowed() {
        List<Exception> errors = new ArrayList<>();
        // Errors are collected in call order: an unknown host, an unknown path, then a provider
        // method that throws.
        AndroidRouter.open("toon", "noSuchProvider", "/x", params()).call((Reject) errors::add);
        AndroidRouter.open("test", "sampleProvider", "/noSuchPath", params()).call((Reject) errors::add);
        AndroidRouter.open("test", "sampleProvider", "/fail", params()).call((Reject) errors::add);
        // An unknown host surfaces as ClassNotFoundException and an unknown path as
        // NoSuchMethodException; the provider's own exception keeps its message.
        assertEquals(ClassNotFoundException.class, errors.get(0).getClass());
        assertEquals(NoSuchMethodException.class, errors.get(1).getClass());
        assertEquals("failed", errors.get(2).getMessage());
        // getValue gives null when the route cannot be found.
        assertNull(AndroidRouter.open("toon", "noSuchProvider", "/x", params()).getValue());
        // Without a Reject the failure must not escape the call.
        AndroidRouter.open("test", "sampleProvider", "/fail", params()).call();
    }
}
