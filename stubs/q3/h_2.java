// Stand-in for the maps SDK's marker delegate interface.
package q3;

import android.os.IInterface;

public interface h_2 extends IInterface {
}
