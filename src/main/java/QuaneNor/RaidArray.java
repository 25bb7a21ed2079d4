/*
 * Plain record of one array's name, existence flag and numeric id.
 */
package QuaneNor;

public class RaidArray
{
    public String name;
    public boolean isExist;
    public int id;
}
