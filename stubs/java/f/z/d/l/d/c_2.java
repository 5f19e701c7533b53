package f.z.d.l.d;

import com.otaliastudios.transcoder.common.Size;
import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.Resizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Transcoder's MultiResizer under its leftover obfuscated name: the resizers are
 * added to the list a, and applied in that order.
 */
public class c_2 implements Resizer {
    public final List<Resizer> a = new ArrayList<>();

    @Override
    public Size getOutputSize(Size inputSize) throws Exception {
        return new MultiResizer(a.toArray(new Resizer[0])).getOutputSize(inputSize);
    }
}
