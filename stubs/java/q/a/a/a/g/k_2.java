package q.a.a.a.g;

import java.util.List;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;

/** Stand-in for commons-io's OrFileFilter under its leftover obfuscated name. */
public class k_2 extends OrFileFilter implements h_2 {
    public k_2(List<IOFileFilter> filters) {
        super(filters);
    }
}
