// Stand-in for the old collections library's pair, written from this project's callers.
package com.objectspace.jgl;

public class Pair
{
    public Object first;
    public Object second;

    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }
}
