// Build step (run by the pom's antrun): turns the support-library AARs among the copied
// dependencies into AndroidX ones with the served jetifier-processor; the others are copied as they are.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Name prefixes of the AARs that go through the jetifier; an AAR matching none of them is copied
 * byte for byte.
 */
public class Jetify {
    /**
     * Matching is on the start of the file name only, so an AAR counts as support-based when its
     * name begins with any of these.
     */
    private static final String[] SUPPORT_BASED = {"com.alibaba.arouter-api", "com.afollestad", "me.zhanghai"};

    public static void main(String[] args) throws Exception {
        File in = new File(args[0]), out = new File(args[1]);
        out.mkdirs();
        Processor processor = null;
        for (File aar : in.listFiles((d, n) -> n.endsWith(".aar"))) {
            File target = new File(out, aar.getName());
            // Skips an AAR whose output is at least as new as the input, so a rerun redoes only
            // changed files; equal timestamps also skip.
            if (target.exists() && target.lastModified() >= aar.lastModified()) continue;
            boolean support = false;
            // The |= keeps the flag true once any prefix fits.
            for (String prefix : SUPPORT_BASED) support |= aar.getName().startsWith(prefix);
            if (!support) {
                Files.copy(aar.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            // Built once, on the first AAR that needs it, so a run with none of them never loads
            // the default config.
            if (processor == null) {
                processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, false, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            }
            // Each call transforms just this one AAR into its target path.
            processor.transform2(Collections.singleton(new FileMapping(aar, target)), false, false);
        }
    }
}
