/*
 * Scores a QR module matrix for mask selection. Each scoring method reads ByteMatrix.getArray() as
 * array[row][column], and isMasked reports whether a mask pattern's formula is zero at x, y.
 * totalPenalty adds only the row and column run scores; blockPenalty, finderPatternPenalty and
 * balancePenalty are separate, so a caller that wants all four must add them. None of the methods
 * changes the matrix.
 */
package com.galtevik.mask;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;

public final class MaskPenalty {
    public static int totalPenalty(ByteMatrix matrix) {
        return penaltyLines(matrix,true) + penaltyLines(matrix,false);
    }

    // Runs of five or more same-coloured modules in a row (horizontal) or column (vertical)
    private static int penaltyLines(ByteMatrix matrix, boolean horizontal) {
        int row;
        byte[][] array;
        // k holds the previous module and starts at -1. It is not reset per row, but n is, so the
        // first module of each row always gives n = 1 and a run never extends across rows.
        int k = -1;
        int i;
        if (horizontal)
            i = matrix.getHeight();
        else
            i = matrix.getWidth();
        int j;
        if (horizontal)
            j = matrix.getWidth();
        else
            j = matrix.getHeight();
        array = matrix.getArray();
        int l = 0;
        for (row=0; row<i; row++) {
            int n = 0;
            for (int col=0; col<j; col++) {
                int bit;
                if (horizontal)
                    bit = array[row][col];
                else
                    bit = array[col][row];
                if (bit == k) { // same as last one?
                    n++;
                    // A run of five scores 3 and each further module adds 1, so a run of seven
                    // scores 3 + 1 + 1 = 5.
                    if (n == 5)
                        l += 3;
                    else if (n > 5)
                        l++;
                } else {
                    n = 1;
                    k = bit;
                }
            }
        }
        return l;
    }


    public static boolean isMasked(int maskPattern, int x, int y) {
        // Patterns that QRCode.isValidMaskPattern rejects fail here, before any formula is tried.
        if(!QRCode.isValidMaskPattern(maskPattern))
            throw new IllegalArgumentException("Invalid mask pattern");
        boolean flag = false;
        int i;
        switch (maskPattern) {
            case 0:
                i = (y + x) & 0x1;
                break;
            case 1:
                i = y & 0x1;
                break;
            case 2:
                i = x % 3;
                break;
            case 3:
                i = (y + x) % 3;
                break;

            case 4:
                // + binds tighter than &, so this is (x / 3 + (y >>> 1)) & 1; for x = 4, y = 3
                // that gives (1 + 1) & 1 = 0, so the module is masked.
                i = x / 3 + (y >>> 1) & 0x1;
                break;

            case 5:
                int j = y * x;
                i = (j & 0x1) + j % 3;
                break;

            case 6:
                int k = y * x;
                // Evaluated as ((k & 1) + k % 3) & 1; case 5 has no final & 1, so it is 0 only
                // when both terms are 0.
                i = (k & 0x1) + k % 3 & 0x1;
                break;

            case 7:
                int l = (y + x) & 0x1;
                i = l + y * x % 3 & 0x1;
                break;

            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);

        }
        if(i == 0)
            flag = true;

        return flag;
    }

    // 2x2 blocks of the same colour
    public static int blockPenalty(ByteMatrix matrix){
        int i=0;
        int j=0;
        int k=0;
        byte[][] array = matrix.getArray();
        int l=matrix.getWidth();
        int height=matrix.getHeight();
        for(k=0;k<height-1;k++)
            for(j=0;j<l-1;j++){
                // Windows overlap, so a 3x3 area of one colour holds four 2x2 windows and scores
                // 12; a matrix narrower or shorter than 2 scores 0.
                int value=array[k][j];
                if(value == array[k][j+1] && value == array[k+1][j] && value == array[k+1][j+1])
                    i+=3;
            }
        return i;
    }

    // 1:1:3:1:1 finder-like patterns with four light modules on either side
    public static int finderPatternPenalty(ByteMatrix matrix){
        int i=0;
        int j=0;
        int k=0;
        byte[][] array=matrix.getArray();
        int l=matrix.getWidth();
        int height=matrix.getHeight();
        for(j=0;j<height;j++)
            for(k=0;k<l;k++){
                // Each bounds test comes before the reads it guards, so no index leaves the array.
                // The OR accepts four light modules on either side, and a match scores 40 only
                // once, even if both sides are light.
                if(k+6<l &&array[j][k]==1 && array[j][k+1] ==0 && array[j][k+2]==1 && array[j][k+3]==1
                        && array[j][k+4]==1 && array[j][k+5]==0 && array[j][k+6]==1 && ((k+10 <l && array[j][k+7]==0 && array[j][k+8]==0 && array[j][k+9]==0 && array[j][k+10]==0) || (k-4 >=0 && array[j][k-1]==0 && array[j][k-2]==0 && array[j][k-3]==0 && array[j][k-4]==0))){
                    i+=40;
                }
                // The same test runs down column k from row j, scored separately from the row
                // test.
                if(j+6<height && array[j][k]==1 && array[j+1][k] ==0 && array[j+2][k]==1 && array[j+3][k]==1
                        && array[j+4][k]==1 && array[j+5][k]==0 && array[j+6][k]==1 && ((j+10 <height && array[j+7][k]==0 && array[j+8][k]==0 && array[j+9][k]==0 && array[j+10][k]==0) || (j-4 >=0 && array[j-1][k]==0 && array[j-2][k]==0 && array[j-3][k]==0 && array[j-4][k]==0))){
                    i+=40;
                }
            }
        return i;
    }

    // Deviation of the dark module ratio from 50%, in steps of 5%
    public static int balancePenalty(ByteMatrix matrix){
        int i=0;
        int j=0;
        int k=0;
        byte[][] array=matrix.getArray();
        int l=matrix.getWidth();
        int height=matrix.getHeight();
        for(j=0;j<height;j++){
            for(k=0;k<l;k++){
                if(array[j][k]==1)
                    i++;
            }
        }
        double p=(double)i /(matrix.getHeight()*matrix.getWidth());
        // The int cast truncates. With 265 dark modules in a 21x21 matrix, p is about 0.601 and
        // |60.1 - 50| / 5 is about 2.02, which gives 2 and a penalty of 20. An empty matrix yields
        // 0.0 / 0, which is NaN, and the cast turns that into 0.
        int q=(int) (Math.abs(p*100 -50)/5);
        return q*10;
    }


}
