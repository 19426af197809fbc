package c;

import java.util.Arrays;

final class y extends i {
    final transient byte[][] f;
    // First half: end offset of each segment within this string; second half: start position inside each segment's data.
    final transient int[] g;

    y(f buffer, int byteCount) {
        super(null);
        D.a(buffer.c_4, 0L, byteCount);
        w segment = buffer.b;
        int segmentCount = 0;
        int offset = 0;
        while (offset < byteCount) {
            if (segment.c_4 != segment.b) {
                offset += segment.c_4 - segment.b;
                ++segmentCount;
                segment = segment.f;
                continue;
            }
            throw new AssertionError((Object)"s.limit == s.pos");
        }
        this.f = new byte[segmentCount][];
        this.g = new int[segmentCount * 2];
        segment = buffer.b;
        int index = 0;
        offset = 0;
        while (offset < byteCount) {
            this.f[index] = segment.a;
            offset += segment.c_4 - segment.b;
            if (offset > byteCount) {
                offset = byteCount;
            }
            this.g[index] = offset;
            this.g[this.f.length + index] = segment.b;
            segment.d = true;
            ++index;
            segment = segment.f;
        }
    }

    private int b(int pos) {
        int index = Arrays.binarySearch(this.g, 0, this.f.length, pos + 1);
        if (index >= 0) {
            return index;
        }
        return index ^ -1;
    }

    private i j() {
        return new i(this.h());
    }

    @Override
    public byte a(int pos) {
        D.a(this.g[this.f.length - 1], pos, 1L);
        int segment = this.b(pos);
        int segmentOffset = segment == 0 ? 0 : this.g[segment - 1];
        int segmentPos = this.g[this.f.length + segment];
        return this.f[segment][pos - segmentOffset + segmentPos];
    }

    @Override
    public i a(int beginIndex, int endIndex) {
        return this.j().a(beginIndex, endIndex);
    }

    @Override
    public String a() {
        return this.j().a();
    }

    @Override
    void a(f buffer) {
        int index = 0;
        int offset = 0;
        int segmentCount = this.f.length;
        while (index < segmentCount) {
            int segmentPos = this.g[segmentCount + index];
            int nextOffset = this.g[index];
            w segment = new w(this.f[index], segmentPos, segmentPos + nextOffset - offset, true, false);
            if (buffer.b == null) {
                segment.g = segment;
                segment.f = segment;
                buffer.b = segment;
            } else {
                buffer.b.g.a(segment);
            }
            ++index;
            offset = nextOffset;
        }
        buffer.c_4 += (long)offset;
    }

    @Override
    public boolean a(int offset, i other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > this.f() - byteCount) {
            return false;
        }
        int segment = this.b(offset);
        while (byteCount > 0) {
            int segmentOffset = 0;
            if (segment != 0) {
                segmentOffset = this.g[segment - 1];
            }
            int count = Math.min(byteCount, segmentOffset + (this.g[segment] - segmentOffset) - offset);
            int segmentPos = this.g[this.f.length + segment];
            if (!other.a(otherOffset, this.f[segment], offset - segmentOffset + segmentPos, count)) {
                return false;
            }
            offset += count;
            otherOffset += count;
            byteCount -= count;
            ++segment;
        }
        return true;
    }

    @Override
    public boolean a(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > this.f() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segment = this.b(offset);
        while (byteCount > 0) {
            int segmentOffset = 0;
            if (segment != 0) {
                segmentOffset = this.g[segment - 1];
            }
            int count = Math.min(byteCount, segmentOffset + (this.g[segment] - segmentOffset) - offset);
            int segmentPos = this.g[this.f.length + segment];
            if (!D.a(this.f[segment], offset - segmentOffset + segmentPos, other, otherOffset, count)) {
                return false;
            }
            offset += count;
            otherOffset += count;
            byteCount -= count;
            ++segment;
        }
        return true;
    }

    @Override
    public String b() {
        return this.j().b();
    }

    @Override
    public i c() {
        return this.j().c();
    }

    @Override
    public i d() {
        return this.j().d();
    }

    @Override
    public i e() {
        return this.j().e();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof i) {
            i other = (i)object;
            if (other.f() == this.f() && this.a(0, other, 0, this.f())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int f() {
        return this.g[this.f.length - 1];
    }

    @Override
    public i g() {
        return this.j().g();
    }

    @Override
    public byte[] h() {
        byte[] result = new byte[this.g[this.f.length - 1]];
        int offset = 0;
        int segmentCount = this.f.length;
        for (int index = 0; index < segmentCount; ++index) {
            int segmentPos = this.g[segmentCount + index];
            int nextOffset = this.g[index];
            System.arraycopy(this.f[index], segmentPos, result, offset, nextOffset - offset);
            offset = nextOffset;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = this.d_3;
        if (result != 0) {
            return result;
        }
        result = 1;
        int segmentCount = this.f.length;
        int offset = 0;
        for (int index = 0; index < segmentCount; ++index) {
            byte[] data = this.f[index];
            int segmentPos = this.g[segmentCount + index];
            int nextOffset = this.g[index];
            int limit = nextOffset - offset + segmentPos;
            for (int pos = segmentPos; pos < limit; ++pos) {
                result = result * 31 + data[pos];
            }
            offset = nextOffset;
        }
        this.d_3 = result;
        return result;
    }

    @Override
    public String i() {
        return this.j().i();
    }

    @Override
    public String toString() {
        return this.j().toString();
    }
}
