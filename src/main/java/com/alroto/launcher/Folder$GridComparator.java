/*
 * Orders folder shortcuts in reading order by turning each cell into the index cellY * mNumCols +
 * cellX; with 4 columns, cell (1,2) gives 9 and cell (3,1) gives 7, so the second comes first.
 */
package com.alroto.launcher;

import java.util.Comparator;

final class Folder$GridComparator implements Comparator<ShortcutInfo> {
    final Folder folder;
    int mNumCols;

    public Folder$GridComparator(Folder folder,int numCols) {
        this.folder = folder;
        this.mNumCols = numCols;
    }

    @Override
    public int compare(ShortcutInfo lhs, ShortcutInfo rhs) {
        int lhIndex = lhs.cellY * mNumCols + lhs.cellX;
        int rhIndex = rhs.cellY * mNumCols + rhs.cellX;
        return (lhIndex - rhIndex);
    }
}
